/*
 * Supplies the puzzle repository's listener inside the fragment component by handing back the
 * fragment that is being injected.
 */
package dstore.hiltmodule

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dstore.repository.PuzzleApiRepository

/**
 * <pre>
 *
 * PuzzleApiRepository用のHiltモジュール
 *
 * </pre>
 *
 */
@Module
@InstallIn(FragmentComponent::class)
object PuzzleApiRepositoryModule {

    @Provides
    fun provideListener(fragment: Fragment): PuzzleApiRepository.PuzzleApiRepositoryListener {
        // This is an unchecked cast, so a fragment that does not implement the listener makes it
        // throw ClassCastException.
        return fragment as PuzzleApiRepository.PuzzleApiRepositoryListener
    }
}
