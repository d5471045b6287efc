/*
 * An activity with no code of its own; the support row starts it.
 */
package com.obrirel.omegasoft.activities_navigation

import androidx.appcompat.app.AppCompatActivity

class SupportActivity : AppCompatActivity()
