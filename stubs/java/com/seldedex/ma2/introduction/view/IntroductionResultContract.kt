// Stand-in for the maker's SDK module introduction (view): opens the app's introduction screen
// (the activity for the introduction action in this app) and tells whether it was finished.
package com.seldedex.ma2.introduction.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class IntroductionResultContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent("com.seldedex.ma2.action.INTRODUCTION").setPackage(context.packageName)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
