/*
 * Click listener that passes each click on to the FormButton's click action, which it reads afresh
 * on every click.
 */
package app.campaign;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final FormButton owner;

    public OwnerClickListener(FormButton formButton) {
        this.owner = formButton;
    }

    @Override
    public final void onClick(View view) {
        this.owner.getClickListener().run();
    }
}
