/*
 * Handles each text change of an email field: it stores the text as the result value, with empty
 * input stored as null, clears the warning and notifies the owner's listener.
 */
package app.campaign

class TextFieldListener constructor(

    private val owner: EmailFormField

) : Logger2 {

    override fun log(txt: String) {

        val isInputEmpty = txt.length == 0

        BlurUtils.ignoreReceiverE(Int.Companion)

        if (isInputEmpty) {

            this.owner.getResult()
                .fieldValue = null

        } else {

            this.owner.getResult()
                .fieldValue = txt
        }

        this.owner.clearWarning()
        this.owner.listener.onLoaded(this.owner)
    }
}
