/*
 * Base screen for activities that host one fragment under a shared toolbar with a back arrow and
 * bar color. Subclasses supply the fragment through loadFragment, and onCreate places it into the
 * fragment_container view.
 */
package dstore.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityFragmentContainerBinding
import dstore.character_day.CharacterBarColorInterface

/**
 * FragmentContainerActivityクラス
 */
abstract class FragmentContainerActivity : AppCompatActivity(), CharacterBarColorInterface {

    /**
     * バインディング
     */
    protected lateinit var binding: ActivityFragmentContainerBinding

    /**
     * 起動時処理
     *
     * @param savedInstanceState 保存中インスタンスステート
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolBar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        setBarColor(window, binding.toolBar)

        // After recreation the fragment manager restores the previous fragment, so adding one only
        // on a fresh start avoids a second copy; a null from loadFragment leaves the container
        // empty.
        if (savedInstanceState == null) {
            loadFragment()?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, it)
                    .commit()
            }
        }
    }

    /**
     * フラグメントロード
     */
    abstract fun loadFragment(): Fragment?
}
