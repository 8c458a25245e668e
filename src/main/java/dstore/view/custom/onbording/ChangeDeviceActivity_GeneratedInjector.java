package dstore.view.custom.onbording;

/**
 * The base interface represents a Hilt generated-injector supporting field injection.
 */
public interface ChangeDeviceActivity_GeneratedInjector {

    /**
     * Hilt calls this with the activity to fill its injected fields.
     */
    void injectChangeDeviceActivity(
        dstore.view.custom.onbording.ChangeDeviceActivity changeDeviceActivity);
}
