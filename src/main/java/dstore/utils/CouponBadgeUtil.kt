/*
 * Starts a member point request through the members repository and discards every callback. On
 * each call the repository is built from an API header and two key values read from string
 * resources. callPointApi then runs with the same context.
 */
package dstore.utils

import android.content.Context
import com.seldedex.ma2.R
import dstore.entity.DStoreMembersInfo
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.entity.MemberSettingCharacter

object CouponBadgeUtil {
        /**
         * Public mutable flag on the singleton, so it is shared by every caller in the process.
         */
        var hasCoupon = false

        fun checkServerCoupon(context: Context) {

                // Create a listener that ignores the responses
                val listener = object : DStoreMembersInfoRepository.DStoreMembersInfoListener {
                        override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {
                        }

                        override fun onErrorFetchMembersData(errorMessage: String?) {
                        }

                        override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
                        }

                        override fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?) {
                        }
                }

                // Create an instance of DStoreMembersInfoRepository with the listener
                val memberRepository = DStoreMembersInfoRepository(listener,
                                context.getString(R.string.api_header),
                                context.getString(R.string.access_key),
                                context.getString(R.string.secret_key))

                // Call the API
                memberRepository.callPointApi(context)
        }
}
