/*
 * Wires the record-details screen's object graph and fills a RecordDetailsFragment with its
 * presenter. The activity and LocalStorage come from a parent RecordsComponent through two small
 * adapter providers. RecordStorage, repository, interactor, router and presenter each come from a
 * RecordDetailsModule factory wrapped in DoubleCheck, so each is built once per component instance
 * and shared by everything downstream. Build it through builder(), which requires the parent
 * component, then call inject.
 */
package com.bradetro.noizemeter.screens.recordDetails.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.recordDetails.RecordDetailsFragment;
import com.bradetro.noizemeter.screens.recordDetails.RecordDetailsFragment_MembersInjector;
import com.bradetro.noizemeter.screens.recordDetails.RecordDetailsPresenter;
import com.bradetro.noizemeter.screens.recordDetails.data.RecordDetailsRepository;
import com.bradetro.noizemeter.screens.recordDetails.domain.RecordDetaisInteractor;
import com.bradetro.noizemeter.screens.recordDetails.router.RecordDetailsRouter;
import com.bradetro.noizemeter.screens.records.RecordsActivity;
import com.bradetro.noizemeter.screens.records.di.RecordsComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerRecordDetailsComponent implements RecordDetailsComponent {
  private Provider<RecordsActivity> activityProvider;

  private Provider<LocalStorage> storageProvider;

  /**
   * Supplies RecordStorage, while storageProvider supplies LocalStorage; initialize passes them to
   * the repository factory as (storageProvider2, storageProvider), matching that factory's
   * (RecordStorage, LocalStorage) parameter order.
   */
  private Provider<RecordStorage> storageProvider2;

  private Provider<RecordDetailsRepository> repositoryProvider;

  private Provider<RecordDetaisInteractor> interactorProvider;

  private Provider<RecordDetailsRouter> routerProvider;

  private Provider<RecordDetailsPresenter> recordDetailPresenterProvider;

  private MembersInjector<RecordDetailsFragment> recordDetailsFragmentMembersInjector;

  private DaggerRecordDetailsComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before any factory that takes it, because the factories keep the
   * reference they receive at creation; moving a line above one whose field it reads would hand
   * over null and fail only when get is first called. Nothing here calls get, so no object is
   * built until inject runs.
   */
  private void initialize(final Builder builder) {

    // Not cached: every get asks the parent component for its activity again and rejects a null
    // result.
    this.activityProvider =
            new RecordsComponentActivityProvider(builder.recordsComponent);
    this.storageProvider2 =
        DoubleCheck.provider(
                RecordDetailsModule_StorageFactory.create(builder.recordDetailsModule, activityProvider));
    this.storageProvider =
            new RecordsComponentStorageProvider(builder.recordsComponent);
    this.repositoryProvider =
        DoubleCheck.provider(
                RecordDetailsModule_RepositoryFactory.create(
                    builder.recordDetailsModule, storageProvider2, storageProvider));
    this.interactorProvider =
        DoubleCheck.provider(
                RecordDetailsModule_InteractorFactory.create(
                    builder.recordDetailsModule, repositoryProvider));
    this.routerProvider =
        DoubleCheck.provider(
                RecordDetailsModule_RouterFactory.create(builder.recordDetailsModule, activityProvider));
    this.recordDetailPresenterProvider =
        DoubleCheck.provider(
                RecordDetailsModule_RecordDetailPresenterFactory.create(
                    builder.recordDetailsModule, interactorProvider, routerProvider));
    this.recordDetailsFragmentMembersInjector =
            RecordDetailsFragment_MembersInjector.create(recordDetailPresenterProvider);
  }

  /**
   * The first call builds the whole presenter chain; later calls on the same component reuse the
   * cached presenter and its dependencies.
   */
  @Override
  public void inject(RecordDetailsFragment target) {
    recordDetailsFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private RecordDetailsModule recordDetailsModule;

    private RecordsComponent recordsComponent;

    private Builder() {}

    /**
     * The module is optional and falls back to a default instance, while a missing parent
     * component stops the build with an IllegalStateException naming RecordsComponent.
     */
    public RecordDetailsComponent build() {
      if (recordDetailsModule == null) {
        this.recordDetailsModule = new RecordDetailsModule();
      }
      if (recordsComponent == null) {
        throw new IllegalStateException(RecordsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecordDetailsComponent(this);
    }

    /**
     * Passing null throws NullPointerException here rather than later at build.
     */
    public Builder recordDetailsModule(RecordDetailsModule recordDetailsModule) {
      this.recordDetailsModule = Preconditions.checkNotNull(recordDetailsModule);
      return this;
    }

    public Builder recordsComponent(RecordsComponent recordsComponent) {
      this.recordsComponent = Preconditions.checkNotNull(recordsComponent);
      return this;
    }
  }

  private static class RecordsComponentActivityProvider implements Provider<RecordsActivity> {
    private final RecordsComponent recordsComponent;

    RecordsComponentActivityProvider(RecordsComponent recordsComponent) {
      this.recordsComponent = recordsComponent;
    }

    @Override
    public RecordsActivity get() {
      return Preconditions.checkNotNull(
          recordsComponent.activity(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RecordsComponentStorageProvider implements Provider<LocalStorage> {
    private final RecordsComponent recordsComponent;

    RecordsComponentStorageProvider(RecordsComponent recordsComponent) {
      this.recordsComponent = recordsComponent;
    }

    @Override
    public LocalStorage get() {
      return Preconditions.checkNotNull(
          recordsComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
