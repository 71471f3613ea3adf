/*
 * Empty model for the about screen; everything comes from BaseModel.
 */
package app.about.model;

import app.about.contract.AboutModel;

import com.velvelix.mvpart.mvp.BaseModel;

public class AboutModelImpl extends BaseModel implements AboutModel{
}
