/*
 * An activity with no code of its own; confirming logout opens it.
 */
package com.obrirel.omegasoft.activities_auth

import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity()
