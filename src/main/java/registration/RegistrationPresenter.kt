/*
 * A wizard presenter that builds the default step sequence whenever a view attaches.
 */
package registration

import app.di.DataManager

class RegistrationPresenter(dataManager: DataManager) : BaseWizardPresenter(dataManager) {
    override fun onViewAttached() {
        sequence = StepSequenceFactory.createSequence()
    }
}
