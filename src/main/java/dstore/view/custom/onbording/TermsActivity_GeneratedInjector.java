package dstore.view.custom.onbording;

/**
 * The base interface represents a Hilt generated-injector supporting field injection.
 */
public interface TermsActivity_GeneratedInjector {

    /**
     * Hilt calls this with the activity to fill its injected fields.
     */
    void injectTermsActivity(
        dstore.view.custom.onbording.TermsActivity termsActivity);
}
