package dstore.view.fragment.memberscard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;

public final class DStoreMembersCardViewModel_HiltModules {
  private DStoreMembersCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into Hilt's view-model map keyed by its class. This key must equal the
     * one KeyModule adds to the key set.
     */
    @Binds
    @IntoMap
    @ClassKey(DStoreMembersCardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DStoreMembersCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class to Hilt's set of view-model keys.
     */
    @Provides
    @IntoMap
    @ClassKey(DStoreMembersCardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
