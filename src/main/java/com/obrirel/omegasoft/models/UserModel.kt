/*
 * A customer record of id, name and mobile, stored as JSON under userModel.
 */
package com.obrirel.omegasoft.models

class UserModel(val cus_id: String, val cus_name: String, val cus_mobile: String)
