package app.device.add.model;

import app.device.add.contract.QueryModel;

import com.velvelix.mvpart.mvp.BaseModel;

/**
 * <p>Title: QueryModelImpl</p>
 * <p>
 */

public class QueryModelImpl extends BaseModel implements QueryModel {

}
