/*
 * Base ad event model on BaseModel, adding no members of its own.
 */
package app.lorvetra.page.ad.event;

import app.template.model.BaseModel;

public class AdEventModel extends BaseModel {

}
