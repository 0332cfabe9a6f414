package com.fenterio.commerce.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all errors that will be generically handled by the system. ECCErrors internally can contain
 * a common set of error codes and descriptions that will be put into the Transaction objects similar to how
 * HTTP status codes work. ECCErrors can also contain 'nested' errors that match errors at the lower levels
 * like as reported by peripherals or gateways. Like HTTP status codes, they can contain a simple English
 * description, or can contian more specific information like unpack data or status descriptions. The class
 * can return two different descriptions depending on the audience it is for. getLocalizedDescription will return a translated
 * description based on the client specific ECCErrorTranslator customization. getDebugDescription will return
 * a detailed string developed more for support and not intended for public display.
 * <p>
 */
public abstract class ECCError {

    /**
     * Shared by every ECCError instance; setTranslator replaces it globally, and while it is null
     * no error has a localized description.
     */
    private static ECCErrorTranslator translator;

    /**
     * Live list handed out by getNestedErrors. Nesting must not form a cycle, or the recursive
     * walks in getFullDisplayCode and contains never end.
     */
    private List<ECCError> nestedErrors = new ArrayList<ECCError>();

    public ECCError() {
    }

    /**
     * Used to get a single unique identifier that could be presented to the user to internationalize and/or clarify
     * the message. This should be a unique and short code.
     * @return A short, unique code to be displayed to user for troubleshooting and message gen.
     */
    public abstract String getDisplayCode();

    /**
     * Set the ECCErrorTranslator that this component will use to do message translation.
     * @param translator the translator.
     */
    public static void setTranslator(ECCErrorTranslator translator) {
        ECCError.translator = translator;
    }

    /**
     * Returns the error message defined for this item if there is one. This should be something
     * that can be presented directly to the user, though correctly localized and customized would
     * be better served by the getLocalizedDescription().
     * @return the error message.
     */
    public String getErrorMessage() {
        // Defaults to null; subclasses that carry a message override this.
        return null;
    }

    /**
     * Used to gather the list of codes for top level and nested errors.
     * @return Period seperated list of all nested error codes
     */
    public String getFullDisplayCode() {
        // Depth-first join of codes: "A" nesting "B" (which nests "C") and then "D" gives
        // "A.B.C.D". An error with no nested errors gives just its own code.
        StringBuilder fullDescription = new StringBuilder();
        fullDescription.append(getDisplayCode());
        for (ECCError error : nestedErrors) {
            fullDescription.append(".");
            fullDescription.append(error.getFullDisplayCode());
        }
        return fullDescription.toString();
    }

    /**
     * This function is provided as a single point for client apps to override internal error code descriptions if they have
     * an error code associated with them. For rapid a client only needs to override the description returned
     * by <code>getDescription</code>.
     *
     * @return  description of error to be displayed to user
     */
    public String getLocalizedDescription() {
        // Null when no translator is set or when the translator itself returns null.
        String localizedDescription = null;
        if (translator != null) {
            localizedDescription = translator.translateError(this);
        }
        return localizedDescription;
    }

    /**
     * This function is provided as a single point for client apps to override internal error code descriptions if they have
     * an error code associated with them. For rapid a client only needs to override the description returned
     * by <code>getDescription</code>.
     *
     * @param localizedDescription  description of error to be used as default if no translated description available
     * @return  description of error to be displayed to user
     */
    public String getDescription(String localizedDescription) {
        return String.format("%s ECCError??? %s", localizedDescription, getLocalizedDescription());
    }

    /**
     * Provides a detailed debugging descriptive message. This is primarily meant for developers and/or device
     * support representatives. Normally this should not be returned from client facing APIs on the client to the end
     * user.
     * @return the debug description.
     */
    public abstract String getDebugDescription();

    /**
     * Returns a list of errors that are contained in this error. These can be edge conditions like common with a
     * developer working with APIs or specific instances of an error. The human readable getDescription() message
     * will contain the most basic, common description like the HTTP status code.
     * @return a list of nested errors
     */
    public List<ECCError> getNestedErrors() {
        // Returns the internal list itself, so changes made through it alter this error.
        return nestedErrors;
    }

    /**
     * Adds the specified error to the list of nested errors.
     * @param error the error to add.
     */
    public void addNestedError(ECCError error) {
        // Null is stored as is and later breaks getFullDisplayCode and contains.
        nestedErrors.add(error);
    }

    /**
     * Adds all nested sll nested errors that were added to the specified list.
     * @param errors the list of additional errors to add to this error.
     */
    public void addNestedErrors(List<ECCError> errors) {
        // A null list is ignored rather than treated as an error.
        if (errors != null) {
            nestedErrors.addAll(errors);
        }
    }

    /**
     * Checks to see whether this error contains another similar/nested error. This recursively checks the nested
     * errors of the error.
     * @param error the potential error to check for.
     * @return true if the error is contained as a nested error within this error.
     */
    public boolean contains(ECCError error) {

        // If the classes match, the display codes decide whether it is contained.
        if (error.getClass().equals(this.getClass())) {
            // A matching class is decided by display code alone, and its nested errors are not
            // searched. A null argument throws NullPointerException before this point.
            return error.getDisplayCode().equals(this.getDisplayCode());
        }

        // Otherwise check all nested errors.
        for (ECCError nestedError : nestedErrors) {
            if (nestedError.contains(error)) {
                return true;
            }
        }

        // False only after every nested error, at all depths, failed to match.
        return false;
    }

    /**
     * Return true is the passed in object is also an ECCError.
     * @param other the object to compare with.
     * @return true if the other object is an ECCError.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (other instanceof ECCError) {
            return true;
        }
        return false;
    }

    /**
     * Return the debug description for the error.
     * @return the debug description.
     */
    public String toString() {
        // Whatever getDebugDescription returns also appears wherever the error is logged or
        // concatenated.
        return(getDebugDescription());
    }
}
