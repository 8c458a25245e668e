package dstore.view.fragment.library;

/**
 * The base interface represents a Hilt generated-injector supporting field injection.
 */
public interface CollectionFsiCouponFragment_GeneratedInjector {

    /**
     * Hilt calls this with the fragment to fill its injected fields.
     */
    void injectCollectionFsiCouponFragment(
        dstore.view.fragment.library.CollectionFsiCouponFragment collectionFsiCouponFragment);
}
