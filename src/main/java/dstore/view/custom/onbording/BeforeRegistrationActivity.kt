package dstore.view.custom.onbording

/**
 * Base of the onboarding screens shown before the member is registered, such as the terms.
 */
abstract class BeforeRegistrationActivity : AbstractMAActivity()
