/*
 * An app-specific subclass of the support-library FileProvider, with no added behavior.
 */
package gov.eltalio.govvacancies;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
