/*
 * Action that, when run, reports its FormButton as failed to the button's action listener.
 */
package app.campaign;

public final class NotifyAction implements Action2 {

        public final FormButton host;


        public NotifyAction(final FormButton host) {
            this.host = host;
        }

        @Override
        public final void run() {
            this.host.getActionListener().onFailed(this.host);
        }

}
