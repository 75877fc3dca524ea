/*
 * Lists the UI kit's atoms for the showcase, one enum constant per page. Each constant wraps an
 * SCGraphRoute whose route string is the constant's own name and whose items come from that atom's
 * data provider. AtomsKeys maps the entries in declaration order, so the order here is the order
 * of the keys list. All providers are read once, when the enum class is first initialized.
 */
package atoms

import app.showcase.dataproviders.AccountLabelDataProvider
import app.showcase.dataproviders.AnnotatedHtmlTextDataProvider
import app.showcase.dataproviders.ArticleImageDataProvider
import app.showcase.dataproviders.AsyncIconDataProvider
import app.showcase.dataproviders.AsyncImageDataProvider
import app.showcase.dataproviders.HintViewDataProvider
import app.showcase.dataproviders.LinearProgressDataProvider
import app.showcase.dataproviders.PreviewImagePlaceholderDataProvider
import app.showcase.dataproviders.RotatingChevronIconDataProvider
import app.showcase.dataproviders.SwitchViewDataProvider
import app.showcase.dataproviders.TagViewDataProvider
import app.showcase.dataproviders.TextButtonDataProvider
import uikit.showcase.navigation.NavRouteProvider
import uikit.showcase.navigation.SCGraphRoute

/** The UI kit's atoms, one showcase page each; the route is the atom's name. */
enum class AtomsRoute(override val sCGraphRoute: SCGraphRoute) : NavRouteProvider {
    /**
     * The providers expose their items through different members (views, getItems(), previewItems,
     * items()), and each is evaluated only once, at enum initialization.
     */
    TextButton(SCGraphRoute("TextButton", TextButtonDataProvider.views)),
    Switch(SCGraphRoute("Switch", SwitchViewDataProvider.getItems())),
    Tag(SCGraphRoute("Tag", TagViewDataProvider.getItems())),
    Hint(SCGraphRoute("Hint", HintViewDataProvider.getItems())),
    LinearProgress(SCGraphRoute("LinearProgress", LinearProgressDataProvider.previewItems)),
    AsyncIcon(SCGraphRoute("AsyncIcon", AsyncIconDataProvider.views)),
    AsyncImage(SCGraphRoute("AsyncImage", AsyncImageDataProvider.views)),
    ArticleImage(SCGraphRoute("ArticleImage", ArticleImageDataProvider.views)),
    PreviewImagePlaceholder(SCGraphRoute("PreviewImagePlaceholder", PreviewImagePlaceholderDataProvider.previewItems)),
    RotatingChevronIcon(SCGraphRoute("RotatingChevronIcon", RotatingChevronIconDataProvider.items())),
    AccountLabel(SCGraphRoute("AccountLabel", AccountLabelDataProvider.views)),
    /**
     * A new atom needs a constant here. Its position sets its place in AtomsKeys.keys, and its
     * route string is what the list reports.
     */
    AnnotatedHtmlText(SCGraphRoute("AnnotatedHtmlText", AnnotatedHtmlTextDataProvider.views)),
}
