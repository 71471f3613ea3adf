/*
 * Empty model class that joins ConfigModel to BaseModel without adding any members.
 */
package app.device.add.model;

import app.device.add.contract.ConfigModel;

import com.velvelix.mvpart.mvp.BaseModel;

public class ConfigModelImpl extends BaseModel implements ConfigModel {

}
