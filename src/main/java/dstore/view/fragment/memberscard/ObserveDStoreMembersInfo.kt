/*
 * Collects the members info flow, saves a compact enter date to shared preferences under
 * "enterDate", then lays out the member point section; a null value only stops the refresh spinner
 * and changes nothing else.
 */
package dstore.view.fragment.memberscard

import com.seldedex.ma2.tools.logging.Plank
import dstore.entity.DStoreMembersInfo
import dstore.ma1.SharedPreferencesUtil

internal suspend fun DStoreMembersCardFragment.observeDStoreMembersInfo(
    viewModel: DStoreMembersCardViewModel,
) {
    viewModel.dStoreMembersInfo.collect { info: DStoreMembersInfo? ->
        Plank.d("[observeViewModel] dStoreMembersInfo" + viewModel.dStoreMembersInfo)
        if (info == null) {
            binding.swipeRefreshLayout.isRefreshing = false
            return@collect
        }

        // An empty rankUpDate stores a fixed placeholder instead of a parsed date.
        if (info.rankUpDate.isEmpty()) {
            SharedPreferencesUtil.setString("enterDate", ("00000000"))
        } else {
            // Needs at least ten characters or substring throws; the first ten are kept and
            // hyphens dropped, so a yyyy-MM-dd prefix becomes yyyyMMdd.
            val enterDate = info.rankUpDate.substring(0, 10).replace("-", "")
            SharedPreferencesUtil.setString("enterDate", enterDate)
        }

        setupMemberPointLayout(info)
    }
}
