package dstore.view.fragment.memberscard;

/**
 * The base interface represents a Hilt generated-injector supporting field injection.
 */
public interface DStoreMembersCardFragment_GeneratedInjector {

    /**
     * Hilt calls this with the fragment to fill its injected fields.
     */
    void injectDStoreMembersCardFragment(
        dstore.view.fragment.memberscard.DStoreMembersCardFragment dStoreMembersCardFragment);
}
