/*
 * Callback that, when run, calls finish() on its CampaignController's transform manager, which is
 * fetched at run time.
 */
package app.campaign;

public final class CompleteAction implements Callback {

    public final CampaignController host;

    public CompleteAction(final CampaignController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.getTransformManager().finish();
    }

}
