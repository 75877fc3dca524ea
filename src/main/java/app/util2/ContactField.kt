package app.util2

/**
 * User contact list field type and human readable naming.
 */
internal sealed class ContactField(val value: String) {
    /**
     * Naming of Nickname contact field.
     */
    object NicknameField : ContactField("Nickname")

    /**
     * Naming of ChatLink contact field.
     */
    object ChatLinkField : ContactField("ChatLink")

    /**
     * Naming of Phone contact field.
     */
    object PhoneField : ContactField("Phone")

    /**
     * Naming of contestNick contact field.
     */
    object ContestNickField : ContactField("Contestnick")

    /**
     * Naming of Description contact field.
     */
    object DescriptionField : ContactField("Description")
}
