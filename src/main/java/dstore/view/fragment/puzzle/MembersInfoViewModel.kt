/*
 * Keeps the latest members point data and the latest fetch error as two read-only StateFlows,
 * which the repository listener fills. The listener is registered in the constructor, so getPoint
 * only starts the request and its result arrives later. Both flows start at null, and a null
 * result also resets the info flow to null.
 */
package dstore.view.fragment.puzzle

import android.content.Context
import androidx.lifecycle.ViewModel
import dstore.entity.DStoreMembersInfo
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.entity.MemberSettingCharacter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MembersInfoViewModel @Inject constructor(
    private val dstoreMembersRepository: DStoreMembersInfoRepository
) : ViewModel() {

    private val _dStoreMembersInfo = MutableStateFlow<DStoreMembersInfo?>(null)
    val dStoreMembersInfo: StateFlow<DStoreMembersInfo?> = _dStoreMembersInfo.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * The listener is registered once, and only the error and point callbacks write state, so
     * sign-up and character results are dropped here.
     */
    init {
        dstoreMembersRepository.setDStoreMembersInfoListener(object : DStoreMembersInfoRepository.DStoreMembersInfoListener {
            override fun onErrorFetchMembersData(errorMessage: String?) {
                _errorMessage.value = errorMessage
            }

            override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
                _dStoreMembersInfo.value = dStoreMembersInfo
            }

            override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {
            }

            override fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?) {
            }
        })
    }

    /**
     * The outcome reaches dStoreMembersInfo or errorMessage later, through the listener set in
     * init.
     */
    fun getPoint(context: Context) {
        dstoreMembersRepository.callPointApi(context)
    }

}
