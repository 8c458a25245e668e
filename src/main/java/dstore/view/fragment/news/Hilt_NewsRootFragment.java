/*
 * Makes NewsRootFragment a Hilt entry point without the generated base. A HiltFragmentSupport
 * bound to this fragment owns the component manager. onAttach injects once through
 * NewsRootFragment_GeneratedInjector. The framework's context and inflater go through the support,
 * so code and inflated views see what it returns. View models come from Hilt's fragment factory.
 */
package dstore.view.fragment.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.seldedex.ma2.app.HiltFragmentSupport;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Written by hand in place of the base that Hilt's processor generates for NewsRootFragment:
 * injects it from FragmentC when it is attached and gives its view models Hilt's factory.
 */
public abstract class Hilt_NewsRootFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built with the fragment and given no injection callback; onAttach starts injection.
   */
  private final HiltFragmentSupport hilt = new HiltFragmentSupport(this);
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach, once there is a host. Later attaches keep the first injection.
    inject();
  }

  @Override
  public Context getContext() {
    // Returns the support's result for the framework's context, not that context itself.
    return hilt.getContext(super.getContext());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflation for this fragment goes through the inflater the support returns.
    return hilt.wrap(super.onGetLayoutInflater(savedInstanceState));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    return hilt.componentManager();
  }

  @Override
  public final Object generatedComponent() {
    return hilt.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set first, so repeated attaches and calls after a failure do nothing. The cast of this
      // holds only for a NewsRootFragment.
      injected = true;
      ((NewsRootFragment_GeneratedInjector) generatedComponent()).injectNewsRootFragment((NewsRootFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment factory creates Hilt's view models and passes other requests to the default
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
