package dstore.view.custom.onbording

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's own full-screen activities, such as the greeting card.
 */
abstract class AbstractMAActivity : AppCompatActivity()
