/*
 * Gives Kotlin models an abstract base that adds nothing to BaseModel.
 */
package com.velvelix.mvpart.ktx

import com.velvelix.mvpart.mvp.BaseModel

abstract class QvkBaseModel : BaseModel()
