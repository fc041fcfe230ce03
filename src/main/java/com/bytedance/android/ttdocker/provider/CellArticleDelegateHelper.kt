/*
 * Routes parsing of feed items to pluggable processors, for both JSON objects and packed protobuf
 * cell data, targeting either an Article or a CellRef. Four caches, one per target and format, get
 * their processor lists from the nullable creator lambdas, so nothing is found for a target until
 * its creator is assigned. Public methods fetch the cached processors for a cell type, and
 * optionally a flag, and then hand them to the cache's matching or notification routines. The
 * CellRef JSON entry points also parse cellRef.cellData into a JSONObject before the processors
 * run and write it back afterwards.
 */
package com.bytedance.android.ttdocker.provider

import lib.base.common.android.app.data.basic.text.isEmptyString
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.common.util.json.JsonUtil
import app.cell.handler.json.JsonCellProcessor
import cell.cache.CompositeCellHandler
import cell.cache.CellCache
import cell.cache.PackedCellCache
import lib.docker.core.parse.helper.PackedCellProcessor
import idl.StreamResponse
import org.json.JSONObject

object CellArticleDelegateHelper {

    /**
     * Assigned from outside; while this is null, the CellRef JSON cache gets no processors for any
     * cell type, so methods that depend on it return false.
     */
    var extraCellDelegateCreator: ((Int, Int) -> List<JsonCellProcessor<CellRef>>?)? = null

    var extraArticleDelegateCreator: ((Int, Int) -> List<JsonCellProcessor<Article>>?)? = null

    var pbExtraArticleDelegateCreator: ((Int, Int) -> List<PackedCellProcessor<Article>>?)? = null

    var pbExtraCellDelegateCreator: ((Int, Int) -> List<PackedCellProcessor<CellRef>>?)? = null

    private val articleDelegateHelper = ArticleDelegateHelper()

    private val cellDelegateHelper = CellDelegateHelper()

    private val pbArticleDelegateHelper = PbArticleDelegateHelper()

    private val pbCellDelegateHelper = PbCellDelegateHelper()

    /**
     * Each private cache below overrides fetchCells only to forward the type and subtype to its
     * creator lambda, returning null when that lambda is unset.
     */
    private class ArticleDelegateHelper : CellCache<Article>() {
        override fun fetchCells(cellType: Int, cellSubType: Int): List<JsonCellProcessor<Article>>? {
            return extraArticleDelegateCreator?.invoke(cellType, cellSubType)
        }
    }

    private class CellDelegateHelper : CellCache<CellRef>() {
        override fun fetchCells(cellType: Int, cellSubType: Int): List<JsonCellProcessor<CellRef>>? {
            return extraCellDelegateCreator?.invoke(cellType, cellSubType)
        }
    }

    private class PbArticleDelegateHelper : PackedCellCache<Article>() {
        override fun fetchCells(cellType: Int, cellSubtype: Int): List<PackedCellProcessor<Article>>? {
            return pbExtraArticleDelegateCreator?.invoke(cellType, cellSubtype)
        }
    }

    private class PbCellDelegateHelper : PackedCellCache<CellRef>() {
        override fun fetchCells(cellType: Int, cellSubtype: Int): List<PackedCellProcessor<CellRef>>? {
            return pbExtraCellDelegateCreator?.invoke(cellType, cellSubtype)
        }
    }

    fun extract(cellType: Int,
                article: Article?,
                obj: JSONObject?): Boolean {
        // A missing article or JSON object counts as success, not failure, so callers are not
        // stopped by items with nothing to parse.
        if (article == null || obj == null) {
            return true
        }
        return articleDelegateHelper.process(cellType, article, obj)
    }

    fun parse(cellType: Int,
              article: Article?,
              obj: JSONObject?): Boolean {
        if (article == null || obj == null) {
            return true
        }
        // Unlike extract, a cell type with no processors yields false here.
        val cells = articleDelegateHelper.cellsFor(cellType) ?: return false
        return articleDelegateHelper.matchAllSecond(cells, article, obj, null)
    }

    fun appendArticleExtraData(art: Article, o: JSONObject, cellType: Int, flag: Int) {
        // A null processor list does nothing; otherwise every cached processor gets onUpdate with
        // the same article and JSON in list order.
        articleDelegateHelper.cachedCells(cellType, flag)?.forEach { delegate ->
            delegate.onUpdate(art, o)
        }
    }

    fun checkArticleDelegateData(art: Article, o: JSONObject, cellType: Int, flag: Int) {
        articleDelegateHelper.cachedCells(cellType, flag)?.forEach { delegate ->
            delegate.shouldIgnore(art, o)
        }
    }

    fun extractCellRef(cellType: Int,
                       cellRef: CellRef,
                       obj: JSONObject): Boolean {
        // Order matters: cellData is parsed first, the processors write into that object, and the
        // result is serialized back even when success is false. A blank or malformed cellData is
        // therefore replaced by "{}" plus whatever the processors added.
        val extJsonObj = getExtJSONObj(cellRef.cellData)
        val success = extractCellRef(cellType, cellRef, obj, extJsonObj)
        cellRef.cellData = extJsonObj.toString()
        return success
    }

    /**
     * 从json中提取 extra 数据到 [cellRef.cellData]
     */
    fun extractCellRef(cellType: Int,
                       cellRef: CellRef,
                       obj: JSONObject,
                       cellDataObj: JSONObject,
                       flag: Int = 0xffff): Boolean {
        // No processors for this type and flag means false, and cellDataObj is left untouched.
        val cells = cellDelegateHelper.cachedCells(cellType, flag) ?: return false
        return cellDelegateHelper.matchAll(cells, cellRef, obj, cellDataObj)
    }

    fun parseCellRef(cellType: Int,
                     cellRef: CellRef,
                     obj: JSONObject): Boolean {
        // Same read, process and write-back sequence as extractCellRef, but it goes through
        // matchAllSecond instead of matchAll.
        val extJsonObj = getExtJSONObj(cellRef.cellData)
        val succ = parseCellRef(cellType, cellRef, obj, extJsonObj)
        cellRef.cellData = extJsonObj.toString()
        return succ
    }

    fun parseCellRef(cellType: Int,
                     cellRef: CellRef,
                     obj: JSONObject,
                     cellDataObj: JSONObject,
                     flag: Int = 0xffff): Boolean {
        val cells = cellDelegateHelper.cachedCells(cellType, flag) ?: return false
        return cellDelegateHelper.matchAllSecond(cells, cellRef, obj, cellDataObj)
    }

    fun updateCellExtraData(cell: CellRef, last: CellRef, cellType: Int, flag: Int) {
        // Forwards the cell, the previous cell and the flag to the cache's notifyDeleted.
        cellDelegateHelper.notifyDeleted(cellType, cell, last, flag)
    }

    /**
     * 触发Article对应的Delegate
     */
    fun updateArticleExtraData(art: Article, latest: Article, cellType: Int, flag: Int) {
        articleDelegateHelper.notifyDeleted(cellType, art, latest, flag)
    }

    /**
     * 解析 cellData，为空或解析失败时返回空的 JSONObject
     */
    private fun getExtJSONObj(extStr: String?): JSONObject {
        return try {
            // A null string or one that isEmptyString accepts gives an empty object without trying
            // to parse.
            if (extStr?.isEmptyString() == false) {
                JSONObject(extStr)
            } else {
                JSONObject()
            }
        } catch (e: Exception) {
            Logger.w(TAG, "create jsonobject with CellRef.cellData error", e)
            JSONObject()
        }
    }

    fun extractCellRefPb(cellType: Int,
                         cellRef: CellRef,
                         obj: StreamResponse.PackedCellData,
                         cellDataObj: StreamResponse.PackedCellData.Builder,
                         flag: Int = 0xffff): Boolean {
        // Packed counterpart of extractCellRef: processors write into the given builder, and
        // nothing here builds or stores the result.
        val cells = pbCellDelegateHelper.cachedCells(cellType, flag) ?: return false
        return pbCellDelegateHelper.matchAll(cells, cellRef, obj, cellDataObj)
    }

    fun parseCellRefPb(cellType: Int,
                       cellRef: CellRef,
                       obj: StreamResponse.PackedCellData,
                       cellDataObj: StreamResponse.PackedCellData.Builder,
                       flag: Int = 0xffff): Boolean {
        val cells = pbCellDelegateHelper.cachedCells(cellType, flag) ?: return false
        return pbCellDelegateHelper.matchAllSecond(cells, cellRef, obj, cellDataObj)
    }

    // flag 在这里不参与处理
    fun extractArticlePb(pbData: StreamResponse.PackedCellData,
                         artticle: Article?,
                         cellType: Int,
                         flag: Int = 0xffff): Boolean? {
        // The article may be null and is passed through as is; the nullable Boolean comes straight
        // from the cache's process call.
        return pbArticleDelegateHelper.process(cellType, artticle, pbData)
    }

    fun extractArticle(jsonObject: JSONObject,
                       cellType: Int,
                       flag: Int = 0xffff): Article? {
        // The list may be null and is wrapped as is in CompositeCellHandler, which JsonUtil uses
        // while building a new Article from the JSON.
        val cells = articleDelegateHelper.cachedCells(cellType, flag)
        val cellIter = CompositeCellHandler(cells)
        return JsonUtil.extractObjectFromJson(jsonObject, Article::class.java, cellIter)
    }

    fun updateArticle(jsonObject: JSONObject, item: Article, cellType: Int, flag: Int = 0xffff) {
        val cells = articleDelegateHelper.cachedCells(cellType, flag)
        // Same processor lookup as extractArticle, but the fields are written into the existing
        // item instead of a new object.
        val cellIter = CompositeCellHandler(cells)
        JsonUtil.updateObjectFromJson(jsonObject, item, cellIter)
    }

    const val TAG = "CellArticleDelegateHelper"
}
