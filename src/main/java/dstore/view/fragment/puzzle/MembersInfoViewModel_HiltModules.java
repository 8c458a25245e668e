package dstore.view.fragment.puzzle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MembersInfoViewModel_HiltModules {
  private MembersInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Key must equal MembersInfoViewModel's fully qualified name and the KeyModule string below;
     * change them together.
     */
    @Binds
    @IntoMap
    @StringKey("dstore.view.fragment.puzzle.MembersInfoViewModel")
    public abstract ViewModel binds(MembersInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey above.
      return "dstore.view.fragment.puzzle.MembersInfoViewModel";
    }
  }
}
