/*
 * Inherits all state and behavior from NewsModal and adds only the Serializable marker.
 */
package com.altanex.android.modal;

import java.io.Serializable;

public class SyllabusModel extends NewsModal implements Serializable {

}
