/*
 * Returns the lazily resolved owner's view model store; the first call triggers resolving the
 * owner.
 */
package dstore.view.fragment.memberscard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
