/*
 * Builds the CreationExtras given to a view model factory, preferring an explicit producer and
 * otherwise reading defaults from a lazily resolved store owner.
 */
package dstore.view.fragment.memberscard

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val factoryPromise = {
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
        // The producer's result is non-null, so the owner fallback runs, and the lazy owner is
        // resolved, only when no producer was passed in.
        return extrasProducer?.invoke() ?: factoryPromise()
    }
}
