package dstore.view.fragment.memberscard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DStoreMembersCardViewModel_HiltModules {
  private DStoreMembersCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into a map keyed by its class name. This key must equal the string that
     * KeyModule adds to the set.
     */
    @Binds
    @IntoMap
    @StringKey("dstore.view.fragment.memberscard.DStoreMembersCardViewModel")
    public abstract ViewModel binds(DStoreMembersCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to a set of view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "dstore.view.fragment.memberscard.DStoreMembersCardViewModel";
    }
  }
}
