package dstore.view.custom.onbording;

/**
 * The base interface represents a Hilt generated-injector supporting field injection.
 */
public interface GreetingCardActivity_GeneratedInjector {

    /**
     * Hilt calls this with the activity to fill its injected fields.
     */
    void injectGreetingCardActivity(
        dstore.view.custom.onbording.GreetingCardActivity greetingCardActivity);
}
