/*
 * Parses a document settings JSON with two document lists using Gson, then checks the request-code
 * lookups. After generateRequestCodesForFiles, a file's code leads back to its name, and the name
 * leads to its document and its document list.
 */
package com.lanrevex.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DocumentSettingsTest {
    private val json = """
        {"isPending":false,"documentSettings":{
          "identity":{"type":"identity","cameraType":"back","documents":[
            {"id":"passport","type":"identity","label":"Passport","files":[{"name":"passport_main"}]},
            {"id":"id_card","type":"identity","label":"ID card","files":[{"name":"id_front"},{"name":"id_back"}]}]},
          "selfie":{"type":"selfie","cameraType":"front","documents":[
            {"id":"selfie","type":"selfie","label":"Selfie","files":[{"name":"selfie_photo"}]}]}}}
    """

    @Test
    fun everyFileGetsARequestCodeThatLeadsBackToItsDocument() {
        val settings = Gson().fromJson(json, DocumentSettings::class.java)
        // The lookups below depend on the codes, so generation must come first.
        settings.generateRequestCodesForFiles()
        val back = FileDoc("id_back")
        val code = settings.getRequestCodeForFileDoc(back)!!
        assertEquals("id_back", settings.getFileDocNameByRequestCode(code))
        assertEquals("id_card", settings.getDocumentByFileDocName("id_back")?.id)
        assertEquals(CameraType.FRONT, settings.getDocumentListByFileDocName("selfie_photo")?.cameraType)
        val codes = listOf("passport_main", "id_front", "id_back", "selfie_photo")
            .map { settings.getRequestCodeForFileDoc(FileDoc(it)) }
        // No two files share a code, across both lists.
        assertEquals(codes.size, codes.toSet().size)
        // No file received -1, so its lookup yields null.
        assertNull(settings.getFileDocNameByRequestCode(-1))
    }
}
