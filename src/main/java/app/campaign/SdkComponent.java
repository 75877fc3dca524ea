/*
 * Builds and wires a tree of dependency scopes for showing a campaign: one AppComponent per build
 * call, a CampaignComponent per campaign, a PageComponent per page, and one small component per
 * field or button on that page. Each scope wraps its constructor arguments with InstanceFactory
 * and wraps most derived providers in DoubleCheck, so every get on such a provider returns the one
 * instance made on the first call within that component. Child scopes hold their parents and reach
 * parent providers through static getters, so a field reuses the page's TransformManager, the
 * campaign's theme and the app's listener instead of making new ones. The inject and bind methods
 * copy these instances into target objects through setter helpers. The tree must be built from the
 * top down, since each factory needs the component above it.
 */
package app.campaign;

import androidx.viewbinding.ViewBinding;
import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import io.aldemex.pub.sdk.YoHeSettings;
import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Button;
import io.aldemex.sdk.api.network.entities.Campaign;
import io.aldemex.sdk.api.network.entities.CampaignPagesResult;
import io.aldemex.sdk.api.network.entities.Field;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import app.campaign.adapters.FieldResultTypeAdapter;
import app.campaign.adapters.ImageTypeAdapter;

/**
 * Holds no state of its own. newBuilder is the only entry point, and every other nested type is
 * reached from the AppComponent that the builder returns.
 */
public final class SdkComponent {
    /**
     * Each call returns a new Builder. Builder has no fields, so one builder can serve several
     * build calls, and each call yields an independent AppComponent with its own singletons.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Each of the four arguments goes through checkNotNull, so a null throws
         * NullPointerException before any provider is created. The component factory handed on is
         * always the shared ComponentFactory.INSTANCE, so callers cannot supply their own.
         */
        public final AppComponent build(Application application,
                                        String campaignId,
                                        Listener onYoheActiviy,
                                        YoHeSettings settings) {
            checkNotNull(application);
            checkNotNull(campaignId);
            checkNotNull(onYoheActiviy);
            checkNotNull(settings);
            return new AppComponent(
                    ComponentFactory.INSTANCE,
                    application,
                    campaignId,
                    onYoheActiviy,
                    settings);
        }
    }

    /**
     * Top scope, created once per build call. Its provider fields are public and non-final and are
     * only filled by initialize, which the constructor calls, so reading them is only meaningful
     * after construction. It implements SdkHolder through getGson, and its static getters let
     * child components build on its providers without copying them.
     */
    public static final class AppComponent implements SdkHolder {
        /**
         * Raw Factory that always returns the Application passed to build. It serves both as the
         * Context source for contextProvider and as a direct input to SdkFactory.
         */
        public Factory applicationProvider;
        public Provider<Context> contextProvider;
        /**
         * Plain InstanceFactory without a DoubleCheck wrapper, so every get returns the same
         * YoHeSettings passed to build. PageComponent reads it through getSettingsProvider for
         * both dialog factories.
         */
        public Factory settingsProvider;
        public Provider<ApiConfig> storageProvider;
        public Provider<LogListenerHolder> fieldProvider;
        public Provider<LogEvent2> viewProvider;
        public Provider<CampaignApiClient> clientProvider;
        /**
         * Holds the campaignId string from build. It is consumed only by repositoryProvider's
         * factory.
         */
        public Factory sessionProvider;
        public Provider<QueueCache> configProvider;
        public Provider<ListenerHolder> campaignsProvider;
        public Provider<Map<String, Campaign>> campaignMapProvider;
        public Provider<RequestQueue> repositoryProvider;
        public Provider<UxFbPropertiesHelper> serviceProvider;
        public Provider<UxPreferences> pagesProvider;
        public Provider<Gson> gsonProvider;
        public Provider<CampaignListener> themeProvider;
        /**
         * Set by a field initializer, which runs before the constructor body, so it already refers
         * to this component when newCampaignComponent hands it on.
         */
        public final AppComponent self = this;
        /**
         * Kept as a plain field so that getSettings and injectMembers can hand over the settings
         * without going through settingsProvider.
         */
        public final YoHeSettings settings;
        public final Application application;

        /**
         * Assigns settings and application before calling initialize. Every provider field is
         * assigned inside initialize, so the component is only usable once this constructor
         * returns.
         */
        public AppComponent(
                ComponentFactory componentFactory,
                Application applicationParam,
                String campaignIdParam,
                Listener onYoheActiviyParam,
                YoHeSettings settingsParam) {
            this.settings = settingsParam;
            this.application = applicationParam;
            initialize(componentFactory, applicationParam, campaignIdParam, onYoheActiviyParam, settingsParam);
        }

        /**
         * Returns the raw provider so that field components can fetch the shared UxPreferences.
         * Callers cast the value, for example to UxPreferences in each
         * PresenterInjector.injectNavigator call.
         */
        public static Provider getPagesProvider(AppComponent instance) {
            return instance.pagesProvider;
        }

        /**
         * Exposes the Context provider to FieldComponent, whose image picker factory needs an
         * app-level Context.
         */
        public static Provider getContextProvider(AppComponent instance) {
            return instance.contextProvider;
        }

        public static Factory getSettingsProvider(AppComponent instance) {
            return instance.settingsProvider;
        }

        /**
         * Despite the getter's name, the provider behind it yields the app-scoped
         * CampaignListener. CampaignComponent and PageComponent call get on it and cast the
         * result, so every campaign and page built from this component receives the same listener
         * object.
         */
        public static Provider getThemeProvider(AppComponent instance) {
            return instance.themeProvider;
        }

        /**
         * The first call builds the Gson through GsonFactory. Later calls, and the Lazy that
         * injectService hands out, return that same instance because the provider is wrapped in
         * DoubleCheck.
         */
        @Override
        public final Gson getGson() {
            return gsonProvider.get();
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final ComponentFactory componentFactory, final Application applicationParam, final String campaignIdParam, final Listener onYoheActiviyParam, final YoHeSettings settingsParam) {
            this.applicationProvider = InstanceFactory.create(applicationParam);
            // Wrapping an instance factory in DoubleCheck leaves the value unchanged: get still
            // returns the Application, typed as Context for the factories that follow.
            this.contextProvider = DoubleCheck.provider(applicationProvider);
            this.settingsProvider = InstanceFactory.create(settingsParam);
            // Uses contextProvider and settingsProvider, both assigned above. It is created on the
            // first get, which happens in injectMembers or when clientProvider first builds its
            // client.
            this.storageProvider = DoubleCheck.provider(ContextFactory.create(contextProvider, settingsProvider));
            // Needs only the component factory. It has to precede viewProvider, which consumes it.
            this.fieldProvider = DoubleCheck.provider(CampaignsFactory.create(componentFactory));
            // Combines settings with fieldProvider's LogListenerHolder. The resulting LogEvent2 is
            // shared by clientProvider, repositoryProvider, themeProvider and injectMembers.
            this.viewProvider = DoubleCheck.provider(ManagerFactory.create(settingsProvider, fieldProvider));
            // The client depends on storage, view and context, so all three providers must be
            // assigned above this line.
            this.clientProvider = DoubleCheck.provider(StoreFactory.create(storageProvider, viewProvider, contextProvider));
            this.sessionProvider = InstanceFactory.create(campaignIdParam);
            // The QueueCache needs only the context and is consumed by repositoryProvider below.
            this.configProvider = DoubleCheck.provider(ContextFactory2.create(contextProvider));
            this.campaignsProvider = DoubleCheck.provider(KeyFactory.create(componentFactory));
            // Creates one map from String to Campaign for this whole AppComponent.
            // repositoryProvider, themeProvider and injectMembers therefore all receive the same
            // map object.
            this.campaignMapProvider = DoubleCheck.provider(ConfigMapFactory.create(componentFactory));
            // This is the widest dependency in the graph, so it comes after all seven providers it
            // consumes. The RequestQueue it creates is the one injectMembers passes to setTracker.
            this.repositoryProvider = DoubleCheck.provider(SdkFactory2.create(componentFactory, clientProvider, sessionProvider, viewProvider, settingsProvider, configProvider, campaignsProvider, campaignMapProvider));
            this.serviceProvider = DoubleCheck.provider(ClientFactory.create(componentFactory));
            // Builds UxPreferences from the Application and the settings. Every field component
            // later fetches this one instance through getPagesProvider.
            this.pagesProvider =
                    DoubleCheck.provider(SdkFactory.create(componentFactory, applicationProvider, settingsProvider));
            this.gsonProvider = DoubleCheck.provider(GsonFactory.create(componentFactory));
            // Kept as a local because only themeProvider consumes the listener. No field or getter
            // exposes it.
            Factory<Listener> onYoheActiviyProvider = InstanceFactory.create(onYoheActiviyParam);
            // Assigned last because its factory takes six providers created above plus the local
            // listener provider. The single CampaignListener it produces is what getThemeProvider
            // returns to every child scope.
            this.themeProvider =
                    DoubleCheck.provider(
                            CampaignListenerFactory.create(
                                    this.viewProvider,
                                    this.repositoryProvider,
                                    this.campaignMapProvider,
                                    this.campaignsProvider,
                                    onYoheActiviyProvider,
                                    this.serviceProvider,
                                    this.settingsProvider));
        }

        /**
         * Assigns the field directly rather than through a provider, so the tracker receives
         * exactly the Application given to build.
         */
        public final void injectContext(ActivityTracker activityTracker) {
            activityTracker.application = application;
        }

        /**
         * Every get here goes to a DoubleCheck provider. The first injected view model causes each
         * object to be created, and any later view model injected from the same AppComponent
         * receives the same ones. Settings come from the plain field rather than a provider.
         */
        public final void injectMembers(YoHeImpl yoHeViewModel) {
            ViewModelSetters.setContext(yoHeViewModel, storageProvider.get());
            ViewModelSetters.setSettings(yoHeViewModel, settings);
            ViewModelSetters.setPresenter(yoHeViewModel, viewProvider.get());
            ViewModelSetters.setTracker(yoHeViewModel, repositoryProvider.get());
            ViewModelSetters.setTimer(yoHeViewModel, campaignsProvider.get());
            ViewModelSetters.setDelegate(yoHeViewModel, serviceProvider.get());
            ViewModelSetters.setProvider(yoHeViewModel, fieldProvider.get());
            ViewModelSetters.setCampaigns(yoHeViewModel, campaignMapProvider.get());
        }

        /**
         * The target receives the same UxPreferences instance that field components get through
         * getPagesProvider.
         */
        public final void injectFragment(SharedPrefDelegate sessionFragment) {
            EndpointInjector.setEndpoint(sessionFragment, pagesProvider.get());
        }

        /**
         * Hands over a Lazy instead of the client. This call therefore does not build
         * CampaignApiClient; it is created when the target first calls get, unless something else
         * already required it, such as repositoryProvider's factory.
         */
        public final void injectActivity(ImageTypeAdapter yoheViewCallback) {
            CallbackBinder.bindCallback(yoheViewCallback, DoubleCheck.lazy(clientProvider));
        }

        /**
         * Hands over a Lazy over the memoized Gson provider. The target and getGson end up with
         * one shared Gson instance, created on whichever get happens first.
         */
        public final void injectService(FieldResultTypeAdapter yoheFirebaseMessagingService) {
            GsonInjector.injectGson(yoheFirebaseMessagingService, DoubleCheck.lazy(gsonProvider));
        }

        /**
         * Each call returns a new factory bound to this component. The factory holds nothing else,
         * so all state lives in the CampaignComponents it creates.
         */
        public final CampaignComponentFactory newCampaignComponent() {
            return new CampaignComponentFactory(self);
        }

        /**
         * The value is the Application passed to build, because contextProvider wraps
         * applicationProvider.
         */
        public final Context getContext() {
            return contextProvider.get();
        }

        public final YoHeSettings getSettings() {
            return settings;
        }
    }

    /**
     * Campaign scope. For example, two createCampaignComponent calls with campaigns c1 and c2 give
     * two components, each with its own CompositeDisposable, PageNavigator, pages result and
     * theme, while both reach the single CampaignListener of their shared AppComponent.
     */
    public static final class CampaignComponent {
        /**
         * One CompositeDisposable per campaign. injectCampaignView gives it to the session, and
         * every page's TransformManager receives it through getPageFactory, so all pages of this
         * campaign share this one object.
         */
        public Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> pageFactory;
        /**
         * Raw Factory around the Campaign passed to the constructor. Child scopes read it through
         * getCampaignProvider to feed their dialog and view factories.
         */
        public Factory campaignProvider;
        public Provider<PageNavigator> viewProvider;
        public Provider<CampaignPagesResult> resultProvider;
        public Provider<CurrentActivityHelper> analyticsProvider;
        public Provider<YoHeTheme> themeProvider;
        public final CampaignComponent self = this;
        public final AppComponent appComponent;
        public final Campaign campaign;

        /**
         * appComponent and campaign are assigned before initialize runs, because newPageComponent
         * and injectCampaignView later read these fields.
         */
        public CampaignComponent(
                AppComponent appComponentParam,
                CampaignFactory campaignFactory,
                Campaign campaignParam) {
            this.appComponent = appComponentParam;
            this.campaign = campaignParam;
            initialize(campaignFactory, campaignParam);
        }

        public static Provider getThemeProvider(CampaignComponent instance) {
            return instance.themeProvider;
        }

        /**
         * Exposes the CurrentActivityHelper provider. PageComponent's two dialog factories and
         * TransformManager use it, as does FieldComponent's Activity provider.
         */
        public static Provider getAnalyticsProvider(CampaignComponent instance) {
            return instance.analyticsProvider;
        }

        public static Factory getCampaignProvider(CampaignComponent instance) {
            return instance.campaignProvider;
        }

        /**
         * The PageNavigator behind this provider is created once per campaign. injectPageView
         * casts the value from it, so every page of the campaign gets the same navigator.
         */
        public static Provider getViewProvider(CampaignComponent instance) {
            return instance.viewProvider;
        }

        public static Provider getPageFactory(CampaignComponent instance) {
            return instance.pageFactory;
        }

        /**
         * Returns the Campaign itself rather than a provider. injectPageView uses it to set the
         * campaign on the controller.
         */
        public static Campaign getCampaign(CampaignComponent instance) {
            return instance.campaign;
        }

        public static Provider getPageResultProvider(CampaignComponent instance) {
            return instance.resultProvider;
        }

        /**
         * Each call returns a new factory, but every page built through it shares this campaign's
         * providers and thus its scoped instances.
         */
        public final PageComponentFactory newPageComponent() {
            return new PageComponentFactory(appComponent, self);
        }

        public final void injectCampaignView(CampaignSession instance) {
            // The CompositeDisposable set here is the same object that each page's
            // TransformManager receives.
            ComponentFieldSetters.setConfig(instance, pageFactory.get());
            // Resolved for its scoped instance; the value itself is not handed on
            viewProvider.get();
            ComponentFieldSetters.requireNotNull(instance);
            // The first get creates the campaign's pages result through PagesResultFactory. The
            // value is not used here, but PageComponent.injectPageView later receives this same
            // instance because the provider is memoized.
            resultProvider.get();
            ComponentFieldSetters.requireReady(instance);
            // getThemeProvider returns a raw Provider, so the value must be cast. The object is
            // the app-scoped listener, shared with every other campaign built from the same
            // AppComponent.
            ComponentFieldSetters.setListener(instance, (CampaignListener) AppComponent.getThemeProvider(appComponent).get());
            ComponentFieldSetters.setHost(instance, analyticsProvider.get());
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final CampaignFactory campaignFactory, final Campaign campaignParam) {
            // The cast gives the constructor reference a target Provider type, which
            // DoubleCheck.provider needs in order to infer its generic type. Wrapping it means the
            // constructor runs only once per CampaignComponent.
            this.pageFactory =
                    DoubleCheck.provider((Provider<io.reactivex.rxjava3.disposables.CompositeDisposable>) io.reactivex.rxjava3.disposables.CompositeDisposable::new);
            this.campaignProvider = InstanceFactory.create(campaignParam);
            this.viewProvider =
                    DoubleCheck.provider(
                            CampaignFactory2.create(campaignFactory, campaignProvider));
            this.resultProvider =
                    DoubleCheck.provider(PagesResultFactory.create(campaignFactory, campaignProvider));
            this.analyticsProvider = DoubleCheck.provider(HostFactory.create(campaignFactory));
            // Derives the YoHeTheme from the campaign. Button binders, field components and page
            // dialogs all cast the value of this one provider, so they share a single theme object
            // per campaign.
            this.themeProvider =
                    DoubleCheck.provider(
                            ThemeFactory.create(
                                    campaignFactory,
                                    campaignProvider));
        }
    }

    /**
     * Scope for one page of a campaign. Components created through the new*Component methods share
     * this page's TransformManager as well as the campaign-scoped and app-scoped instances.
     */
    public static final class PageComponent {
        /**
         * Wraps the CompleteAction. It is shared by the factories of both dialogs below.
         */
        public Factory clientFactory;
        /**
         * FormDialog and SlideInDialog are built from the same five inputs: the action, the
         * campaign's activity helper, the campaign, the app settings and the campaign theme.
         */
        public Provider<FormDialog> pageProvider;
        public Provider<SlideInDialog> reviewProvider;
        /**
         * The BaseForm produced here is what injectPageView sets as the source. FieldComponent
         * also reads this provider through getFieldProvider to build its SessionManager.
         */
        public Provider<BaseForm> fieldProvider;
        /**
         * Wraps the PageFlowListener. Only the TransformManager factory consumes it.
         */
        public Factory campaignFactory;
        public Provider<TransformManager> themeProvider;
        public final PageComponent self = this;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;

        /**
         * Both parent references are stored before initialize, because initialize reads
         * campaignComponent and appComponent through their static getters.
         */
        public PageComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                DialogWrapperFactory dialogWrapperFactory,
                CompleteAction actionParam,
                PageFlowListener listenerParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            initialize(dialogWrapperFactory, actionParam, listenerParam);
        }

        public static Provider getThemeProvider(PageComponent instance) {
            return instance.themeProvider;
        }

        /**
         * Lets FieldComponent reach this page's BaseForm without building another one.
         */
        public static Provider getFieldProvider(PageComponent instance) {
            return instance.fieldProvider;
        }

        /**
         * The returned factory builds ButtonBinders that share this page's TransformManager and
         * the campaign's theme.
         */
        public final ButtonViewFactory newSubComponent() {
            return new ButtonViewFactory(appComponent, campaignComponent, self);
        }

        /**
         * Apart from the BaseForm and the TransformManager, which are page-scoped, every value
         * here comes from a parent scope. The navigator and pages result are therefore the same
         * objects that injectCampaignView dealt with for this campaign.
         */
        public final void injectPageView(CampaignController jdk8WithRetrolambdaController) {
            FieldSetters.setSource(jdk8WithRetrolambdaController, fieldProvider.get());
            FieldSetters.setCampaign(jdk8WithRetrolambdaController, CampaignComponent.getCampaign(campaignComponent));
            FieldSetters.setDelegate(jdk8WithRetrolambdaController,
                    (PageNavigator) CampaignComponent.getViewProvider(campaignComponent).get());
            FieldSetters.setPagesResult(jdk8WithRetrolambdaController,
                    (CampaignPagesResult) CampaignComponent.getPageResultProvider(campaignComponent).get());
            // The cast is needed because AppComponent.getThemeProvider is raw. The handler is the
            // app-wide CampaignListener.
            FieldSetters.setHandler(jdk8WithRetrolambdaController, (CampaignListener) AppComponent.getThemeProvider(appComponent).get());
            FieldSetters.setRenderer(jdk8WithRetrolambdaController, themeProvider.get());
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final DialogWrapperFactory dialogWrapperFactory, final CompleteAction actionParam, final PageFlowListener listenerParam) {
            this.clientFactory = InstanceFactory.create(actionParam);
            this.pageProvider = DoubleCheck.provider(FormDialogFactory.create(clientFactory, CampaignComponent.getAnalyticsProvider(campaignComponent), CampaignComponent.getCampaignProvider(campaignComponent), AppComponent.getSettingsProvider(appComponent), CampaignComponent.getThemeProvider(campaignComponent)));
            this.reviewProvider = DoubleCheck.provider(SlideInDialogFactory.create(clientFactory, CampaignComponent.getAnalyticsProvider(campaignComponent), CampaignComponent.getCampaignProvider(campaignComponent), AppComponent.getSettingsProvider(appComponent), CampaignComponent.getThemeProvider(campaignComponent)));
            // Takes the dialog type factory and both dialog providers together with the campaign,
            // so the form can be built on top of either dialog provider.
            this.fieldProvider = DoubleCheck.provider(CampaignViewFactory.create(dialogWrapperFactory, CampaignComponent.getCampaignProvider(campaignComponent), pageProvider, reviewProvider));
            this.campaignFactory = InstanceFactory.create(listenerParam);
            // Combines the campaign, its navigator, this page's listener, the campaign's shared
            // CompositeDisposable and the activity helper into the page's TransformManager.
            this.themeProvider = DoubleCheck.provider(CampaignScreenFactory.create(CampaignComponent.getCampaignProvider(campaignComponent), CampaignComponent.getViewProvider(campaignComponent), campaignFactory, CampaignComponent.getPageFactory(campaignComponent), CampaignComponent.getAnalyticsProvider(campaignComponent)));
        }

        /**
         * Like the other new*Component methods below, this returns a fresh factory holding only
         * the three scopes. For example, a page with three text fields and one checkbox gives four
         * field components, and all four receive the same LoadCallback from this page's
         * themeProvider.
         */
        public final ChoiceFieldFactory newChoiceComponent() {
            return new ChoiceFieldFactory(appComponent, campaignComponent, self);
        }

        public final TextInputFactory newTextComponent() {
            return new TextInputFactory(appComponent, campaignComponent, self);
        }

        public final PasswordInputFactory newPasswordComponent() {
            return new PasswordInputFactory(appComponent, campaignComponent, self);
        }

        public final SelectFieldFactory newSelectComponent() {
            return new SelectFieldFactory(appComponent, campaignComponent, self);
        }

        public final CheckboxFieldFactory newCheckboxComponent() {
            return new CheckboxFieldFactory(appComponent, campaignComponent, self);
        }

        public final ImageFieldFactory newImageComponent() {
            return new ImageFieldFactory(appComponent, campaignComponent, self);
        }

        /**
         * The returned factory always builds FieldComponents with ScreenshotActions.INSTANCE as
         * their actions.
         */
        public final FieldViewFactory newFieldComponent() {
            return new FieldViewFactory(appComponent, campaignComponent, self);
        }

        public final LinkFieldFactory newLinkComponent() {
            return new LinkFieldFactory(appComponent, campaignComponent, self);
        }

        public final DateFieldFactory newDateComponent() {
            return new DateFieldFactory(appComponent, campaignComponent, self);
        }
    }

    /**
     * Binds a single button view. It holds no providers of its own and reads the page and campaign
     * scopes each time bindButton runs.
     */
    public static final class ButtonBinder {
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        /**
         * The view was checked for null in createButtonBinder, so it is never null here.
         */
        public final View view;

        public ButtonBinder(
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                View viewParam) {
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.view = viewParam;
        }

        public final void bindButton(FormButton viewHolderButton) {
            // This is the page-scoped TransformManager, cast from the raw provider.
            ThemeInjector.injectLoadCallback(viewHolderButton, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            // The cast follows from the raw getter. Every button on every page of this campaign
            // receives the same theme object.
            ThemeInjector.injectTheme(viewHolderButton, (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            ThemeInjector.injectView(viewHolderButton, view);
        }
    }

    /**
     * Scope for one screenshot-attachment field. Through selfFactory it passes itself to the
     * factories of both ScreenshotButton providers, and handle injects a ScreenshotButton with
     * this field's data, the campaign theme, the layout binding and the event listener. Every
     * object here is memoized per component, so two such fields on one page get separate dialogs,
     * image lists and adapters.
     */
    public static final class FieldComponent implements ResultHandler {
        /**
         * Wraps the layout binding. It is used both as the ViewBinding source and as an input to
         * the list adapter factory.
         */
        public Factory layoutFactory;
        public Provider<ViewBinding> viewBindingProvider;
        /**
         * The Activity comes from the actions together with the campaign's CurrentActivityHelper.
         * It feeds the dialog, item model, recent-images loader, attach dialog and
         * activityThemeFactory, so it must be assigned first in initialize.
         */
        public Provider<Activity> activityProvider;
        public Provider<ScreenshotDialog2> dialogProvider;
        public Provider<SessionManager> sessionProvider;
        public Factory selfFactory;
        /**
         * buttonProvider and secondButtonProvider share a type but use separate factories,
         * ResultFactory and ItemFactory, so they yield two distinct ScreenshotButton objects.
         */
        public Provider<ScreenshotButton> buttonProvider;
        public Provider<ScreenshotButton> secondButtonProvider;
        /**
         * One list per component. The list adapter, item model, image picker and attach dialog are
         * all built on this provider, so they see the same List object.
         */
        public Provider<List<ImageData>> imagesProvider;
        public Factory formatterFactory;
        public Provider<ScreenshotListAdapter> listAdapterProvider;
        public Provider<ItemModel> itemModelProvider;
        public Provider<RecentImagesLoader> recentImagesProvider;
        public Provider<ImagePickerAdapter> imagePickerProvider;
        public Provider<ScreenshotAttachDialog> attachDialogProvider;
        /**
         * Stored without a DoubleCheck wrapper. injectField hands the factory object itself, not a
         * value from it, to injectController.
         */
        public ActivityThemeFactory activityThemeFactory;
        /**
         * The field initializer runs before the constructor body, so self already refers to this
         * object when initialize wraps it in selfFactory.
         */
        public final FieldComponent self = this;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final Field field;
        public final DetailLayoutBinding fieldLayout;
        public final EventListener fieldView;

        /**
         * All four reference fields are stored before initialize, which reads campaignComponent,
         * pageComponent and appComponent. actionsParam is always ScreenshotActions.INSTANCE when
         * the component comes from FieldViewFactory.
         */
        public FieldComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                ScreenshotActions actionsParam,
                Field fieldParam,
                DetailLayoutBinding fieldLayoutParam,
                AmountFormatter formatterParam,
                EventListener fieldViewParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.field = fieldParam;
            this.fieldLayout = fieldLayoutParam;
            this.fieldView = fieldViewParam;
            initialize(actionsParam, fieldLayoutParam, formatterParam);
        }

        @Override
        public final void handle(ScreenshotButton viewHolderNpsQuestion) {
            ViewInjector.injectField(viewHolderNpsQuestion, field);
            ViewInjector.injectTheme(viewHolderNpsQuestion,
                    (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            ViewInjector.injectBinding(viewHolderNpsQuestion, fieldLayout);
            ViewInjector.injectOnScreenshotButtonClickListener(viewHolderNpsQuestion, fieldView);
        }

        /**
         * The first four calls match those of every other field component, giving the page's
         * loader, this binding, the app's UxPreferences and the campaign theme. The
         * ActivityInjector calls then supply objects that exist only in this field's scope.
         */
        public final void injectField(ScreenshotField yoheListOfFieldsAdapter) {
            PresenterInjector.injectLoader(yoheListOfFieldsAdapter, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(yoheListOfFieldsAdapter, viewBindingProvider.get());
            PresenterInjector.injectNavigator(yoheListOfFieldsAdapter, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(yoheListOfFieldsAdapter,
                    (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            ActivityInjector.injectSession(yoheListOfFieldsAdapter, sessionProvider.get());
            ActivityInjector.injectAdapter(yoheListOfFieldsAdapter, buttonProvider.get());
            ActivityInjector.injectDelegate(yoheListOfFieldsAdapter, secondButtonProvider.get());
            ActivityInjector.injectDecorator(yoheListOfFieldsAdapter, listAdapterProvider.get());
            ActivityInjector.injectModel(yoheListOfFieldsAdapter, itemModelProvider.get());
            ActivityInjector.injectRouter(yoheListOfFieldsAdapter, attachDialogProvider.get());
            ActivityInjector.injectController(yoheListOfFieldsAdapter, activityThemeFactory);
            ActivityInjector.injectActivity(yoheListOfFieldsAdapter, activityProvider.get());
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final ScreenshotActions actionsParam, final DetailLayoutBinding fieldLayoutParam, final AmountFormatter formatterParam) {
            this.layoutFactory = InstanceFactory.create(fieldLayoutParam);
            // A DoubleCheck over an instance factory, so the ViewBinding is always the
            // DetailLayoutBinding passed in.
            this.viewBindingProvider = DoubleCheck.provider(layoutFactory);
            this.activityProvider = DoubleCheck.provider(ActivityFactory.create(actionsParam, CampaignComponent.getAnalyticsProvider(campaignComponent)));
            this.dialogProvider = DoubleCheck.provider(ThemedFactory.create(this.activityProvider, CampaignComponent.getThemeProvider(campaignComponent)));
            // Joins this field's themed dialog with the page's BaseForm, taken from the parent
            // scope rather than rebuilt here.
            this.sessionProvider = DoubleCheck.provider(SessionFactory.create(dialogProvider, PageComponent.getFieldProvider(pageComponent)));
            this.selfFactory = InstanceFactory.create(self);
            this.buttonProvider = DoubleCheck.provider(ResultFactory.create(actionsParam, selfFactory));
            this.secondButtonProvider = DoubleCheck.provider(ItemFactory.create(actionsParam, selfFactory));
            this.imagesProvider = DoubleCheck.provider(ImageListFactory.create(actionsParam));
            this.formatterFactory = InstanceFactory.create(formatterParam);
            this.listAdapterProvider = DoubleCheck.provider(ContentFactory.create(imagesProvider, CampaignComponent.getThemeProvider(campaignComponent), layoutFactory, formatterFactory));
            // The ListAdapterFactory provider is created inline and held only by the item model's
            // factory, so no other member of this component can reach that adapter instance.
            this.itemModelProvider = DoubleCheck.provider(ScreenFactory2.create(activityProvider, DoubleCheck.provider(ListAdapterFactory.create(imagesProvider)), imagesProvider, CampaignComponent.getThemeProvider(campaignComponent)));
            this.recentImagesProvider = DoubleCheck.provider(ActivityHelperFactory.create(activityProvider));
            // Uses the app-level Context rather than the Activity, together with the recent-images
            // loader and the shared image list.
            this.imagePickerProvider = DoubleCheck.provider(AdapterFactory.create(imagesProvider, AppComponent.getContextProvider(appComponent), recentImagesProvider, CampaignComponent.getThemeProvider(campaignComponent)));
            this.attachDialogProvider = DoubleCheck.provider(ViewModelFactory.create(activityProvider, imagesProvider, CampaignComponent.getThemeProvider(campaignComponent), imagePickerProvider));
            this.activityThemeFactory = ActivityThemeFactory.create(activityProvider, CampaignComponent.getThemeProvider(campaignComponent));
        }
    }

    /**
     * Scope for one text input field. TextInputFactory supplies a new TextFieldModule for each
     * component.
     */
    public static final class TextInputComponent {
        /**
         * This field, the ViewBinding provider and the fieldValue field all refer to the same
         * FormBinding.
         */
        public Factory fieldValueFactory;
        public Provider<ViewBinding> viewBindingProvider;
        public Provider<AppCompatEditText> editTextProvider;
        public Factory fieldFactory;
        public Factory listenerFactory;
        public Provider<EditTextWrapper> editTextWrapperProvider;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final FormBinding fieldValue;

        public TextInputComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                TextFieldModule editTextModuleParam,
                Field fieldParam,
                FormBinding fieldValueParam,
                TextValueListener listenerParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.fieldValue = fieldValueParam;
            initialize(editTextModuleParam, fieldParam, fieldValueParam, listenerParam);
        }

        /**
         * The last two values are assigned straight to public fields of the target instead of
         * through a setter helper. The wrapper is the one memoized instance of this component.
         */
        public final void injectTextInput(CommentField viewHolderTextInput) {
            PresenterInjector.injectLoader(viewHolderTextInput, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(viewHolderTextInput, viewBindingProvider.get());
            PresenterInjector.injectNavigator(viewHolderTextInput, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(viewHolderTextInput, (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            viewHolderTextInput.mUxFormCommentEditTextWrapper = editTextWrapperProvider.get();
            viewHolderTextInput.uxFormCommentLayoutBinding = fieldValue;
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final TextFieldModule editTextModuleParam, final Field fieldParam, final FormBinding fieldValueParam, final TextValueListener listenerParam) {
            this.fieldValueFactory = InstanceFactory.create(fieldValueParam);
            this.viewBindingProvider = DoubleCheck.provider(fieldValueFactory);
            this.editTextProvider = DoubleCheck.provider(EditTextFactory.create(editTextModuleParam, fieldValueFactory));
            this.fieldFactory = InstanceFactory.create(fieldParam);
            this.listenerFactory = InstanceFactory.create(listenerParam);
            // PasswordInputComponent uses the same TextFieldFactory, so the two components differ
            // only in how the edit text is obtained and which target they inject.
            this.editTextWrapperProvider = DoubleCheck.provider(TextFieldFactory.create(editTextProvider, fieldFactory, CampaignComponent.getThemeProvider(campaignComponent), listenerFactory));
        }
    }

    /**
     * Mirrors TextInputComponent, but takes its edit text from EditTextFactory2 with an
     * EmailFieldsKt module and injects an EmailFormField. PasswordInputFactory supplies a new
     * module for each component.
     */
    public static final class PasswordInputComponent {
        public Factory fieldValueFactory;
        public Provider<ViewBinding> viewBindingProvider;
        public Provider<AppCompatEditText> editTextProvider;
        public Factory fieldFactory;
        public Factory listenerFactory;
        public Provider<EditTextWrapper> editTextWrapperProvider;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final EditBinding fieldValue;

        public PasswordInputComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                EmailFieldsKt emailFieldsModuleParam,
                Field fieldParam,
                EditBinding fieldValueParam,
                TextFieldListener listenerParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.fieldValue = fieldValueParam;
            initialize(emailFieldsModuleParam, fieldParam, fieldValueParam, listenerParam);
        }

        /**
         * Sets the EditBinding and the memoized EditTextWrapper through ControllerSetters after
         * the four common PresenterInjector calls.
         */
        public final void injectPasswordInput(EmailFormField viewHolderPasswordInput) {
            PresenterInjector.injectLoader(viewHolderPasswordInput, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(viewHolderPasswordInput, viewBindingProvider.get());
            PresenterInjector.injectNavigator(viewHolderPasswordInput, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(viewHolderPasswordInput, (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            ControllerSetters.setRouter(viewHolderPasswordInput, fieldValue);
            ControllerSetters.setNavigator(viewHolderPasswordInput, editTextWrapperProvider.get());
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final EmailFieldsKt emailFieldsModuleParam, final Field fieldParam, final EditBinding fieldValueParam, final TextFieldListener listenerParam) {
            // The binding factory must precede editTextProvider, and the edit text must precede
            // the wrapper that takes it.
            this.fieldValueFactory = InstanceFactory.create(fieldValueParam);
            this.viewBindingProvider = DoubleCheck.provider(fieldValueFactory);
            this.editTextProvider = DoubleCheck.provider(EditTextFactory2.create(emailFieldsModuleParam, fieldValueFactory));
            this.fieldFactory = InstanceFactory.create(fieldParam);
            this.listenerFactory = InstanceFactory.create(listenerParam);
            this.editTextWrapperProvider = DoubleCheck.provider(TextFieldFactory.create(editTextProvider, fieldFactory, CampaignComponent.getThemeProvider(campaignComponent), listenerFactory));
        }
    }

    /**
     * Scope for one field backed by a PairRowBinding. It builds a single CheckboxGroup from the
     * row binding, the campaign theme, the updater and the field.
     */
    public static final class ChoiceFieldComponent {
        public Factory rowFactory;
        public Provider<ViewBinding> viewBindingProvider;
        public Factory listenerFactory;
        public Factory fieldFactory;
        public Provider<CheckboxGroup> checkboxGroupProvider;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final PairRowBinding rowBinding;

        public ChoiceFieldComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                Field fieldParam,
                PairRowBinding rowBindingParam,
                FieldValueUpdater updaterParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.rowBinding = rowBindingParam;
            initialize(fieldParam, rowBindingParam, updaterParam);
        }

        /**
         * After the four common injections, sets the row binding as header and the memoized
         * CheckboxGroup as footer.
         */
        public final void bindField(CheckBoxField viewHolderNpsVar) {
            PresenterInjector.injectLoader(viewHolderNpsVar, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(viewHolderNpsVar, viewBindingProvider.get());
            PresenterInjector.injectNavigator(viewHolderNpsVar, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(viewHolderNpsVar, (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            ViewSetters.setHeader(viewHolderNpsVar, rowBinding);
            ViewSetters.setFooter(viewHolderNpsVar, checkboxGroupProvider.get());
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final Field fieldParam, final PairRowBinding rowBindingParam, final FieldValueUpdater updaterParam) {
            // rowFactory is assigned first because both the ViewBinding provider and DetailFactory
            // consume it.
            this.rowFactory = InstanceFactory.create(rowBindingParam);
            this.viewBindingProvider = DoubleCheck.provider(rowFactory);
            this.listenerFactory = InstanceFactory.create(updaterParam);
            this.fieldFactory = InstanceFactory.create(fieldParam);
            this.checkboxGroupProvider = DoubleCheck.provider(DetailFactory.create(rowFactory, CampaignComponent.getThemeProvider(campaignComponent), listenerFactory, fieldFactory));
        }
    }

    /**
     * Scope for one field backed by a RadioBinding. It builds a single RadioGroupBinder through
     * ScreenFactory from the binding, the campaign theme, the submit handler and the field.
     */
    public static final class CheckboxFieldComponent {
        public Factory radioFactory;
        public Provider<ViewBinding> viewBindingProvider;
        public Factory listenerFactory;
        public Factory fieldFactory;
        public Provider<RadioGroupBinder> radioGroupBinderProvider;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final RadioBinding radioBinding;

        public CheckboxFieldComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                Field fieldParam,
                RadioBinding radioBindingParam,
                FieldSubmitHandler submitHandlerParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.radioBinding = radioBindingParam;
            initialize(fieldParam, radioBindingParam, submitHandlerParam);
        }

        /**
         * The model is the memoized RadioGroupBinder and the state is the RadioBinding given at
         * construction, so repeated calls set the same pair.
         */
        public final void bindField(RadioField viewHolderBooleanWithoutLabel) {
            PresenterInjector.injectLoader(viewHolderBooleanWithoutLabel,
                    (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(viewHolderBooleanWithoutLabel, viewBindingProvider.get());
            PresenterInjector.injectNavigator(viewHolderBooleanWithoutLabel, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(viewHolderBooleanWithoutLabel,
                    (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            ScreenSetters.setModel(viewHolderBooleanWithoutLabel, radioGroupBinderProvider.get());
            ScreenSetters.setState(viewHolderBooleanWithoutLabel, radioBinding);
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final Field fieldParam, final RadioBinding radioBindingParam, final FieldSubmitHandler submitHandlerParam) {
            // radioFactory is assigned before the two providers that read it. The submit handler
            // and field are wrapped before ScreenFactory consumes them.
            this.radioFactory = InstanceFactory.create(radioBindingParam);
            this.viewBindingProvider = DoubleCheck.provider(radioFactory);
            this.listenerFactory = InstanceFactory.create(submitHandlerParam);
            this.fieldFactory = InstanceFactory.create(fieldParam);
            this.radioGroupBinderProvider = DoubleCheck.provider(ScreenFactory.create(radioFactory, CampaignComponent.getThemeProvider(campaignComponent), listenerFactory, fieldFactory));
        }
    }

    /**
     * Scope for one field backed by a RadioGroupLayoutBinding. It builds a single
     * SmilesFieldController through FieldFactory from the layout, the campaign theme, the field
     * and the updater.
     */
    public static final class DateFieldComponent {
        public Factory layoutFactory;
        public Provider<ViewBinding> viewBindingProvider;
        public Factory fieldFactory;
        public Factory updaterFactory;
        public Provider<SmilesFieldController> controllerProvider;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final RadioGroupLayoutBinding layoutBinding;

        public DateFieldComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                Field fieldParam,
                RadioGroupLayoutBinding layoutBindingParam,
                IntFieldUpdater updaterParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.layoutBinding = layoutBindingParam;
            initialize(fieldParam, layoutBindingParam, updaterParam);
        }

        /**
         * Injects the memoized controller and the layout binding after the four common injections.
         */
        public final void bindField(SmilesField viewHolderBooleanWithLabel) {
            PresenterInjector.injectLoader(viewHolderBooleanWithLabel, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(viewHolderBooleanWithLabel, viewBindingProvider.get());
            PresenterInjector.injectNavigator(viewHolderBooleanWithLabel, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(viewHolderBooleanWithLabel,
                    (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            FieldInjector.injectSmilesGroupWrapper(viewHolderBooleanWithLabel, controllerProvider.get());
            FieldInjector.injectSmilesLayoutBinding(viewHolderBooleanWithLabel, layoutBinding);
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final Field fieldParam, final RadioGroupLayoutBinding layoutBindingParam, final IntFieldUpdater updaterParam) {
            // layoutFactory comes first, because the ViewBinding provider and FieldFactory both
            // take it.
            this.layoutFactory = InstanceFactory.create(layoutBindingParam);
            this.viewBindingProvider = DoubleCheck.provider(layoutFactory);
            this.fieldFactory = InstanceFactory.create(fieldParam);
            this.updaterFactory = InstanceFactory.create(updaterParam);
            this.controllerProvider = DoubleCheck.provider(FieldFactory.create(layoutFactory, CampaignComponent.getThemeProvider(campaignComponent), fieldFactory, updaterFactory));
        }
    }

    /**
     * Scope for one field backed by an ItemStatusBinding. It builds a single RatingWidget through
     * EditorFactory from the binding, the campaign theme, the listener and the field.
     */
    public static final class ImageFieldComponent {
        public Factory bindingFactory;
        public Provider<ViewBinding> viewBindingProvider;
        public Factory listenerFactory;
        public Factory fieldFactory;
        public Provider<RatingWidget> ratingWidgetProvider;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final ItemStatusBinding statusBinding;

        public ImageFieldComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                Field fieldParam,
                ItemStatusBinding statusBindingParam,
                ValueListener2 listenerParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.statusBinding = statusBindingParam;
            initialize(fieldParam, statusBindingParam, listenerParam);
        }

        /**
         * The status binding and the memoized RatingWidget go in through ListenerInjector after
         * the four common injections.
         */
        public final void bindField(RatingField viewHolderImage) {
            PresenterInjector.injectLoader(viewHolderImage, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(viewHolderImage, viewBindingProvider.get());
            PresenterInjector.injectNavigator(viewHolderImage, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(viewHolderImage, (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            ListenerInjector.injectBannerListener(viewHolderImage, statusBinding);
            ListenerInjector.injectVideoListener(viewHolderImage, ratingWidgetProvider.get());
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final Field fieldParam, final ItemStatusBinding statusBindingParam, final ValueListener2 listenerParam) {
            // bindingFactory must precede the ViewBinding provider and EditorFactory.
            // listenerFactory and fieldFactory must exist before the RatingWidget provider is
            // built.
            this.bindingFactory = InstanceFactory.create(statusBindingParam);
            this.viewBindingProvider = DoubleCheck.provider(bindingFactory);
            this.listenerFactory = InstanceFactory.create(listenerParam);
            this.fieldFactory = InstanceFactory.create(fieldParam);
            this.ratingWidgetProvider = DoubleCheck.provider(EditorFactory.create(bindingFactory, CampaignComponent.getThemeProvider(campaignComponent), listenerFactory, fieldFactory));
        }
    }

    /**
     * Scope for one field backed by a ContentLayoutBinding. Its NpsSliderController comes from
     * ThemedComponentFactory with the binding, the campaign theme and the updater; no Field object
     * is passed to this scope.
     */
    public static final class SelectFieldComponent {
        public Factory contentFactory;
        public Provider<ViewBinding> viewBindingProvider;
        public Factory updaterFactory;
        public Provider<NpsSliderController> controllerProvider;
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final ContentLayoutBinding contentBinding;

        public SelectFieldComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                ContentLayoutBinding contentBindingParam,
                IntValueUpdater updaterParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.contentBinding = contentBindingParam;
            initialize(contentBindingParam, updaterParam);
        }

        /**
         * Assigns the controller and binding straight to the target's public fields, after the
         * four common injections.
         */
        public final void bindField(NpsField npsQuestion) {
            PresenterInjector.injectLoader(npsQuestion, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(npsQuestion, viewBindingProvider.get());
            PresenterInjector.injectNavigator(npsQuestion, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(npsQuestion, (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
            npsQuestion.controller = controllerProvider.get();
            npsQuestion.contentBinding = contentBinding;
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final ContentLayoutBinding contentBindingParam, final IntValueUpdater updaterParam) {
            // contentFactory is assigned before both providers that read it.
            this.contentFactory = InstanceFactory.create(contentBindingParam);
            this.viewBindingProvider = DoubleCheck.provider(contentFactory);
            this.updaterFactory = InstanceFactory.create(updaterParam);
            this.controllerProvider = DoubleCheck.provider(ThemedComponentFactory.create(contentFactory, CampaignComponent.getThemeProvider(campaignComponent), updaterFactory));
        }
    }

    /**
     * The only field component with no providers of its own. The ViewBinding it receives is handed
     * to the target as is.
     */
    public static final class LinkFieldComponent {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;
        public final ViewBinding viewBinding;

        public LinkFieldComponent(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam,
                ViewBinding viewBindingParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
            this.viewBinding = viewBindingParam;
        }

        /**
         * Performs only the four injections that every field component shares.
         */
        public final void bindField(BaseFieldController viewHolderConnectPhone) {
            PresenterInjector.injectLoader(viewHolderConnectPhone, (LoadCallback) PageComponent.getThemeProvider(pageComponent).get());
            PresenterInjector.injectCallback(viewHolderConnectPhone, viewBinding);
            PresenterInjector.injectNavigator(viewHolderConnectPhone, (UxPreferences) AppComponent.getPagesProvider(appComponent).get());
            PresenterInjector.injectTheme(viewHolderConnectPhone, (YoHeTheme) CampaignComponent.getThemeProvider(campaignComponent).get());
        }
    }

    public static final class ButtonViewFactory {
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public ButtonViewFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Both arguments are rejected if null. The binder it returns keeps only the view and the
         * two scopes.
         */
        public final ButtonBinder createButtonBinder(Button button, View view) {
            checkNotNull(button);
            checkNotNull(view);
            return new ButtonBinder(campaignComponent, pageComponent, view);
        }
    }

    public static final class FieldViewFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public FieldViewFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Each of the four arguments is rejected if null. Every component built here gets
         * ScreenshotActions.INSTANCE as its actions, so only the field, binding, formatter and
         * listener vary between fields.
         */
        public final FieldComponent createFieldComponent(
                Field field,
                DetailLayoutBinding fieldLayout,
                AmountFormatter formatter,
                EventListener fieldView) {
            checkNotNull(field);
            checkNotNull(fieldLayout);
            checkNotNull(formatter);
            checkNotNull(fieldView);
            return new FieldComponent(
                    appComponent,
                    campaignComponent,
                    pageComponent,
                    ScreenshotActions.INSTANCE,
                    field,
                    fieldLayout,
                    formatter,
                    fieldView);
        }
    }

    public static final class TextInputFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public TextInputFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * All three arguments are rejected if null, and each component gets a new TextFieldModule.
         */
        public final TextInputComponent createTextInputComponent(
                Field field,
                FormBinding fieldValue,
                TextValueListener listener) {
            checkNotNull(field);
            checkNotNull(fieldValue);
            checkNotNull(listener);
            return new TextInputComponent(
                    appComponent,
                    campaignComponent,
                    pageComponent,
                    new TextFieldModule(),
                    field,
                    fieldValue,
                    listener);
        }
    }

    public static final class PasswordInputFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public PasswordInputFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Each of the three arguments is rejected if null. Each component gets a new
         * EmailFieldsKt, which is fed to EditTextFactory2 when its edit text is first requested.
         */
        public final PasswordInputComponent createPasswordInputComponent(
                Field field,
                EditBinding fieldValue,
                TextFieldListener listener) {
            checkNotNull(field);
            checkNotNull(fieldValue);
            checkNotNull(listener);
            return new PasswordInputComponent(
                    appComponent,
                    campaignComponent,
                    pageComponent,
                    new EmailFieldsKt(),
                    field,
                    fieldValue,
                    listener);
        }
    }

    public static final class ChoiceFieldFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public ChoiceFieldFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Each of the three arguments is rejected if null. Each call builds a separate component,
         * so two fields on one page get two CheckboxGroups.
         */
        public final ChoiceFieldComponent createChoiceComponent(
                Field field,
                PairRowBinding rowBinding,
                FieldValueUpdater updater) {
            checkNotNull(field);
            checkNotNull(rowBinding);
            checkNotNull(updater);
            return new ChoiceFieldComponent(
                    appComponent,
                    campaignComponent,
                    pageComponent,
                    field,
                    rowBinding,
                    updater);
        }
    }

    public static final class CheckboxFieldFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public CheckboxFieldFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Each of the three arguments is rejected if null. Each call gives a separate component
         * with its own RadioGroupBinder.
         */
        public final CheckboxFieldComponent createCheckboxComponent(
                Field field,
                RadioBinding radioBinding,
                FieldSubmitHandler submitHandler) {
            checkNotNull(field);
            checkNotNull(radioBinding);
            checkNotNull(submitHandler);
            return new CheckboxFieldComponent(
                    appComponent,
                    campaignComponent,
                    pageComponent,
                    field,
                    radioBinding,
                    submitHandler);
        }
    }

    public static final class DateFieldFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public DateFieldFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Each of the three arguments is rejected if null. Each call gives a separate component
         * with its own SmilesFieldController.
         */
        public final DateFieldComponent createDateComponent(
                Field field,
                RadioGroupLayoutBinding binding,
                IntFieldUpdater updater) {
            checkNotNull(field);
            checkNotNull(binding);
            checkNotNull(updater);
            return new DateFieldComponent(
                    appComponent, campaignComponent, pageComponent, field, binding, updater);
        }
    }

    public static final class ImageFieldFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public ImageFieldFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Each of the three arguments is rejected if null. Each call gives a separate component
         * with its own RatingWidget.
         */
        public final ImageFieldComponent createImageComponent(
                Field field,
                ItemStatusBinding statusBinding,
                ValueListener2 listener) {
            checkNotNull(field);
            checkNotNull(statusBinding);
            checkNotNull(listener);
            return new ImageFieldComponent(
                    appComponent, campaignComponent, pageComponent, field, statusBinding, listener);
        }
    }

    public static final class SelectFieldFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public SelectFieldFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Each of the three arguments is rejected if null. The component receives only the binding
         * and the updater.
         */
        public final SelectFieldComponent createSelectComponent(
                Field field,
                ContentLayoutBinding contentBinding,
                IntValueUpdater updater) {
            checkNotNull(field);
            checkNotNull(contentBinding);
            checkNotNull(updater);
            return new SelectFieldComponent(
                    appComponent,
                    campaignComponent,
                    pageComponent,
                    contentBinding,
                    updater);
        }
    }

    public static final class LinkFieldFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;
        public final PageComponent pageComponent;

        public LinkFieldFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam,
                PageComponent pageComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
            this.pageComponent = pageComponentParam;
        }

        /**
         * Both arguments are rejected if null. The component receives only the view binding.
         */
        public final LinkFieldComponent createLinkComponent(Field field, ViewBinding viewBinding) {
            checkNotNull(field);
            checkNotNull(viewBinding);
            return new LinkFieldComponent(
                    appComponent, campaignComponent, pageComponent, viewBinding);
        }
    }

    public static final class PageComponentFactory {
        public final AppComponent appComponent;
        public final CampaignComponent campaignComponent;

        public PageComponentFactory(
                AppComponent appComponentParam,
                CampaignComponent campaignComponentParam) {
            this.appComponent = appComponentParam;
            this.campaignComponent = campaignComponentParam;
        }

        /**
         * Both arguments are rejected if null. The dialog type factory is always
         * DialogWrapperFactory.INSTANCE, and each call yields a separate page scope with its own
         * dialogs, form and TransformManager.
         */
        public final PageComponent createPageComponent(
                CompleteAction actionParam,
                PageFlowListener listenerParam) {
            checkNotNull(actionParam);
            checkNotNull(listenerParam);
            return new PageComponent(
                    appComponent,
                    campaignComponent,
                    DialogWrapperFactory.INSTANCE,
                    actionParam,
                    listenerParam);
        }
    }

    public static final class CampaignComponentFactory {
        public final AppComponent appComponent;

        public CampaignComponentFactory(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        /**
         * Rejects a null campaign. The campaign factory is always CampaignFactory.INSTANCE, so
         * components differ only by their Campaign, and each new component gets its own
         * campaign-scoped instances while sharing the AppComponent.
         */
        public final CampaignComponent createCampaignComponent(Campaign campaignParam) {
            checkNotNull(campaignParam);
            return new CampaignComponent(appComponent, CampaignFactory.INSTANCE, campaignParam);
        }
    }
}
