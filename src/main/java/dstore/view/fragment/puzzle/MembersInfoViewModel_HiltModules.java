package dstore.view.fragment.puzzle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;

public final class MembersInfoViewModel_HiltModules {
  private MembersInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Key must equal MembersInfoViewModel's class and the KeyModule key below; change them
     * together.
     */
    @Binds
    @IntoMap
    @ClassKey(MembersInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MembersInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(MembersInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Its ClassKey must stay identical to the one above.
      return true;
    }
  }
}
