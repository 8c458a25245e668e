/*
 * Describes the app's dependency-injection component tree using Dagger and Hilt annotations.
 * SingletonC is the root. Each nested builder module names one subcomponent and binds that
 * subcomponent's Builder to Hilt's builder type. Installing a builder module in a component makes
 * the named subcomponent its child: SingletonC parents ActivityRetainedC and ServiceC,
 * ActivityRetainedC parents ActivityC and ViewModelC, ActivityC parents FragmentC and ViewC, and
 * FragmentC parents ViewWithFragmentC. A child sees its parent's bindings, and each scope
 * annotation ties scoped instances to one instance of its component.
 */
package com.seldedex.ma2.app;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import dstore.checkin.CheckInBaseFragment_GeneratedInjector;
import dstore.hiltmodule.CustomMAApiHiltModule;
import dstore.hiltmodule.DStoreMembersInfoRepositoryModule;
import dstore.hiltmodule.PuzzleApiRepositoryModule;
import dstore.hiltmodule.RewardApiRepositoryModule;
import dstore.hiltmodule.SpecialManagerHiltModule;
import dstore.view.activity.RewardActivity_GeneratedInjector;
import dstore.view.custom.onbording.ChangeDeviceActivity_GeneratedInjector;
import dstore.view.custom.onbording.GreetingCardActivity_GeneratedInjector;
import dstore.view.custom.onbording.TermsActivity_GeneratedInjector;
import dstore.view.fragment.library.CollectionFsiCouponFragment_GeneratedInjector;
import dstore.view.fragment.library.CollectionGalleryFragment_GeneratedInjector;
import dstore.view.fragment.memberscard.DStoreMembersCardFragment_GeneratedInjector;
import dstore.view.fragment.memberscard.DStoreMembersCardViewModel_HiltModules;
import dstore.view.fragment.news.NewsListFragment_GeneratedInjector;
import dstore.view.fragment.news.NewsRepositoryModule;
import dstore.view.fragment.news.NewsRootFragment_GeneratedInjector;
import dstore.view.fragment.news.NewsViewModel_HiltModules;
import dstore.view.fragment.puzzle.MembersInfoViewModel_HiltModules;
import dstore.view.fragment.puzzle.PuzzleFragment_GeneratedInjector;
import dstore.view.fragment.special.SpecialWebViewFragment_GeneratedInjector;
import dstore.view.fragment.top.CustomTopFragment_GeneratedInjector;

import javax.inject.Singleton;

/**
 * Holds only nested types; the tree's shape is set by which builder module each component lists.
 */
public final class MAApplication_HiltComponents {
  /**
   * Private so no instance of the holder is ever made.
   */
  private MAApplication_HiltComponents() {
  }

  /**
   * Installed only in SingletonC, which makes ServiceC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = MAApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(MAApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ActivityRetainedC hangs directly off the root.
   */
  @dagger.Module(
      subcomponents = MAApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets code that knows only ActivityRetainedComponentBuilder create an ActivityRetainedC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MAApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, so each ActivityC can reach
   * activity-retained bindings as well as singleton ones.
   */
  @dagger.Module(
      subcomponents = MAApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Reached through the ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(MAApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC: view models see
   * activity-retained and singleton bindings but not activity-scoped ones.
   */
  @dagger.Module(
      subcomponents = MAApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(MAApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a ViewC sees activity bindings but not fragment bindings.
   */
  @dagger.Module(
      subcomponents = MAApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(MAApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is a child of an activity component.
   */
  @dagger.Module(
      subcomponents = MAApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(MAApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC sees fragment, activity and singleton bindings,
   * unlike ViewC.
   */
  @dagger.Module(
      subcomponents = MAApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MAApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CustomMAApiHiltModule.class,
          DStoreMembersInfoRepositoryModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MAApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MAApplication_HiltComponents.ServiceCBuilderModule.class,
          NewsRepositoryModule.class,
          SpecialManagerHiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MAApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent
      {
  }

  @Subcomponent(
      modules = {
          DStoreMembersCardViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MAApplication_HiltComponents.ActivityCBuilderModule.class,
          MAApplication_HiltComponents.ViewModelCBuilderModule.class,
          MembersInfoViewModel_HiltModules.KeyModule.class,
          NewsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent
      {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent
      {
    /**
     * Obtained through the entry point that FragmentC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installs no modules of its own, so every binding it offers comes from ActivityC and the
   * components above it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent
      {
    /**
     * Obtained through the ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Lists no modules and no injector interfaces of its own; its bindings come from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent
      {
    /**
     * Obtained through ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          MAApplication_HiltComponents.ViewWithFragmentCBuilderModule.class,
          PuzzleApiRepositoryModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
          DefaultViewModelFactories.FragmentEntryPoint,
          ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
          GeneratedComponent,
          CheckInBaseFragment_GeneratedInjector, CollectionFsiCouponFragment_GeneratedInjector,
          CollectionGalleryFragment_GeneratedInjector, DStoreMembersCardFragment_GeneratedInjector,
          NewsListFragment_GeneratedInjector,
          NewsRootFragment_GeneratedInjector, PuzzleFragment_GeneratedInjector,
          SpecialWebViewFragment_GeneratedInjector, CustomTopFragment_GeneratedInjector {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule and fetched through the entry
    // point on ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Supplies inject methods for MainActivity, SplashActivity and four onboarding or reward
   * activities. The reward API repository module is installed at this level, so its bindings are
   * absent from ViewModelC and ActivityRetainedC. The view-model factory entry points connect
   * activities to view models built in ViewModelC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MAApplication_HiltComponents.FragmentCBuilderModule.class,
          MAApplication_HiltComponents.ViewCBuilderModule.class,
          RewardApiRepositoryModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      RewardActivity_GeneratedInjector, ChangeDeviceActivity_GeneratedInjector,
      GreetingCardActivity_GeneratedInjector, TermsActivity_GeneratedInjector
      {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          DStoreMembersCardViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MembersInfoViewModel_HiltModules.BindsModule.class,
          NewsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint
      ,GeneratedComponent
      {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
