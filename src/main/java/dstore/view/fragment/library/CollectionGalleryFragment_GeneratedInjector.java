package dstore.view.fragment.library;

/**
 * The base interface represents a Hilt generated-injector supporting field injection.
 */
public interface CollectionGalleryFragment_GeneratedInjector {

    /**
     * Hilt calls this with the fragment to fill its injected fields.
     */
    void injectCollectionGalleryFragment(
        dstore.view.fragment.library.CollectionGalleryFragment collectionGalleryFragment);
}
