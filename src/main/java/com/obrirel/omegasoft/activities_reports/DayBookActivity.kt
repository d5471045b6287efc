/*
 * An activity with no code of its own; the day book button starts it.
 */
package com.obrirel.omegasoft.activities_reports

import androidx.appcompat.app.AppCompatActivity

class DayBookActivity : AppCompatActivity()
