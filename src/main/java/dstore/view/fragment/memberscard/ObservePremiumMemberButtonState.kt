/*
 * Collects the premium member button state and sets the premium button and expiry-date text on the
 * point card to match it. Each non-null state first sends a view event, and null emissions are
 * ignored. Basic and ExtendPremium open an external store page and record a tap action.
 * ChangeCreditCard shows a confirmation dialog whose change callback does the tracking and the
 * browser launch. Premium and PremiumCantExtend hide both views. Each emission replaces the click
 * listener, so a tap runs only the latest state's action.
 */
package dstore.view.fragment.memberscard

import android.content.Context
import android.view.View
import com.seldedex.ma2.R
import com.seldedex.ma2.tools.logging.Plank
import dstore.ma1.CoreUtil
import dstore.utils.AdobeMobileUtil
import dstore.view.fragment.ChangeCreditCardStepDialogFragment

internal suspend fun DStoreMembersCardFragment.observePremiumMemberButtonState(
    viewModel: DStoreMembersCardViewModel,
) {
    viewModel.premiumMemberButtonState.collect { premiumButtonState ->
        // Opens the given URL in the external web browser
        fun transWeb(context: Context, url: String) {
            CoreUtil.startWebBrowser(context, url, null, false, null)
        }

        Plank.d("premiumMemberButtonState:" + premiumButtonState)
        // A null state leaves the button and text as the previous emission set them.
        premiumButtonState ?: return@collect
        sendPremiumButtonViewEvent(premiumButtonState)

        // requireContext throws if the fragment is detached when a value arrives; this context is
        // also captured by the click listeners below.
        val context = requireContext()

        val buttonPremium = binding.layoutMemberCardPoint.buttonPremium
        val textPremiumExpireDate = binding.layoutMemberCardPoint.textPremiumExpireDate
        when (premiumButtonState) {
            is PremiumMemberButtonState.Basic -> {
                buttonPremium.visibility = View.VISIBLE
                // Basic has no expiry, so the date text is hidden while the button stays visible.
                textPremiumExpireDate.visibility = View.GONE
                buttonPremium.setText(R.string.member_card_premium_button_basic)
                buttonPremium.setOnClickListener {
                    transWeb(
                        context,
                        "https://store.example/order/method.aspx?rank_flg=1&goods=4936313605082&qtys=1&cart_check=True&ex_crm=TDS_crm_dsc_card_new"
                    )
                    AdobeMobileUtil.setUserActionTracking(
                        context,
                        "tap_paid_registration_new"
                    )
                }
            }

            is PremiumMemberButtonState.ChangeCreditCard -> {
                buttonPremium.visibility = View.VISIBLE
                textPremiumExpireDate.visibility = View.VISIBLE
                // The expiry date is shown in the text and is also sent as the tracking value when
                // the change is confirmed.
                val expireDate = premiumButtonState.expireDate
                textPremiumExpireDate.text = getString(
                    R.string.member_card_premium_expire_date,
                    expireDate
                )
                buttonPremium.setText(R.string.member_card_premium_button_change_credit_card)
                buttonPremium.setOnClickListener {
                    // A tap only shows the dialog. Tracking and the browser launch happen in
                    // onChange, and cancel just dismisses.
                    ChangeCreditCardStepDialogFragment.newInstance(object :
                        ChangeCreditCardStepDialogFragment.ChangeCreditCardCallback {
                        override fun onChange(dialog: ChangeCreditCardStepDialogFragment) {
                            AdobeMobileUtil.setUserActionTracking(
                                context,
                                "tap_paid_registration_update",
                                mapOf("Value" to expireDate)
                            )
                            transWeb(
                                context,
                                "https://store.example/customer/regularhistory.aspx?ex_crm=TDS_crm_dsc_card_change"
                            )
                            // Dismissal is left to these callbacks and comes after the tracking
                            // and the browser launch.
                            dialog.dismiss()
                        }

                        override fun onCancel(dialog: ChangeCreditCardStepDialogFragment) {
                            dialog.dismiss()
                        }
                    }).show(parentFragmentManager, null)
                }
            }

            is PremiumMemberButtonState.ExtendPremium -> {
                buttonPremium.visibility = View.VISIBLE
                textPremiumExpireDate.visibility = View.VISIBLE
                val expireDate = premiumButtonState.expireDate
                textPremiumExpireDate.text = getString(
                    R.string.member_card_premium_expire_date,
                    expireDate
                )
                buttonPremium.setText(R.string.member_card_premium_button_update_plan)
                buttonPremium.setOnClickListener {
                    // Targets the same order page as the Basic case with different query values,
                    // and adds the expiry date as the tracking value.
                    transWeb(
                        context,
                        "https://store.example/order/method.aspx?rank_flg=1&goods=4936313605099&qtys=1&cart_check=True&ex_crm=TDS_crm_dsc_card_con"
                    )
                    AdobeMobileUtil.setUserActionTracking(
                        context, "tap_paid_registration_continuation", mapOf("Value" to expireDate)
                    )
                }
            }

            // Both views are hidden; the click listener from an earlier state stays attached to
            // the hidden button.
            PremiumMemberButtonState.Premium, PremiumMemberButtonState.PremiumCantExtend -> {
                buttonPremium.visibility = View.GONE
                textPremiumExpireDate.visibility = View.GONE
            }
        }
    }
}
