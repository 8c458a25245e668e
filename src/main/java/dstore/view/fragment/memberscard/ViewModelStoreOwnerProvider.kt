/*
 * Calls the given owner producer afresh on each invoke, caching nothing.
 */
package dstore.view.fragment.memberscard

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
