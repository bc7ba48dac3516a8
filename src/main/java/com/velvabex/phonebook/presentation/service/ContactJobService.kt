package com.velvabex.phonebook.presentation.service

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.JobIntentService
import com.velvabex.base.App
import com.velvabex.base.data.utils.ApiException
import com.velvabex.base.presentation.utils.ErrorReporter
import com.velvabex.phonebook.data.api.PhonebookApi
import com.velvabex.phonebook.data.model.NimContact
import com.velvabex.phonebook.request.ContactEntityRequest
import com.velvabex.phonebook.domain.db.ContactDao
import com.velvabex.phonebook.domain.entity.ContactDb
import com.velvabex.phonebook.domain.mapper.ContactMapper
import com.velvabex.phonebook.domain.prefs.ContactPreferences
import com.velvabex.phonebook.presentation.ContactSyncLoader
import com.velvabex.phonebook.presentation.di.ContactComponent
import com.velvabex.phonebook.presentation.di.DaggerContactComponent
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import javax.inject.Inject

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ContactJobService : JobIntentService() {

    @Inject
    lateinit var mNimApi: PhonebookApi

    @Inject
    lateinit var contactDao: ContactDao

    @Inject
    lateinit var mPreferenceUtils: ContactPreferences

    private val disposables = CompositeDisposable()

    private val contactMapper = ContactMapper()
    private val addedContacts = ArrayList<NimContact>()
    private val deletedContacts = ArrayList<NimContact>()

    override fun onCreate() {
        super.onCreate()
        buildComponent().injectJobService(this)
    }

    override fun onHandleWork(intent: Intent) {
        addedContacts.clear()
        deletedContacts.clear()

        // sync state 0 - not uploaded yet, 2 - removal not uploaded yet
        addedContacts.addAll(contactMapper.reverseMapList(contactDao.findBySync(0)))
        deletedContacts.addAll(contactMapper.reverseMapList(contactDao.findBySync(2)))

        if (ContactServiceLauncher.INSTANCE.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            syncDeletedContacts()
            syncAddedContacts()
        }

        if (!addedContacts.isEmpty() || !deletedContacts.isEmpty()) {
            syncInBatches(addedContacts.chunked(BATCH_SIZE), deletedContacts.chunked(BATCH_SIZE))
        }
    }

    private fun syncAddedContacts() {
        val offset = addedContacts.size
        ContactSyncLoader.loadAddedContacts(
                contentResolver,
                contactDao.findLatest()?.lastUpdated?.time ?: 0,
                addedContacts)

        saveContacts(contactMapper.mapList(addedContacts.subList(offset, addedContacts.size)))
    }

    private fun syncDeletedContacts() {
        val offset = deletedContacts.size
        ContactSyncLoader.loadDeletedContacts(
                contentResolver,
                mPreferenceUtils.lastDeleteTime,
                deletedContacts)
        val deletedContacts = this.deletedContacts.subList(offset, this.deletedContacts.size)
        if (deletedContacts.isNotEmpty()) mPreferenceUtils.lastDeleteTime = deletedContacts.last().lastUpdated.time

        val mappedContacts = contactMapper.mapList(deletedContacts)
        mappedContacts.forEach {
            it.sync = 2
        }
        saveContacts(mappedContacts)
    }

    private fun syncInBatches(addedBatch: List<List<NimContact>>, deletedBatch: List<List<NimContact>>) {
        var version = mPreferenceUtils.phonebookVersion
        if (version == 0) {
            try {
                val versionResponse = mNimApi.phonebookVersion.execute().body()
                version = versionResponse?.data?.version ?: 0
                mPreferenceUtils.phonebookVersion = version
            } catch (ex: IOException) {
                ErrorReporter.report(ex)
            }
        }

        val maxSize = if (addedBatch.size > deletedBatch.size) addedBatch.size else deletedBatch.size
        for (index in 0..maxSize) {
            uploadBatch(addedBatch.getOrNull(index), deletedBatch.getOrNull(index), version)
        }
    }

    private fun uploadBatch(addedBatch: List<NimContact>?, deletedBatch: List<NimContact>?, version: Int) {
        if (addedBatch == null && deletedBatch == null) return

        val requestBody = ContactEntityRequest(version, addedBatch, deletedBatch)
        val response = try {
            mNimApi.postContacts(requestBody).execute()
        } catch (ex: IOException) {
            ErrorReporter.report(ex)
            return
        }

        val responseBody = response.body()
        if (response.code() == 200 && responseBody != null && responseBody.status == 0) {
            mPreferenceUtils.phonebookVersion = responseBody.data?.version ?: 0

            val addedContactsDb = contactMapper.mapList(addedBatch)
            addedContactsDb.forEach {
                it.sync = 1
            }
            saveContacts(addedContactsDb)

            val deletedContactsDb = contactMapper.mapList(deletedBatch)
            deleteContacts(deletedContactsDb)
        } else if (responseBody != null) {
            ErrorReporter.report(ApiException(responseBody.status))
        } else {
            ErrorReporter.report(Exception("Network Exception - ${response.code()}"))
        }
    }

    private fun saveContacts(contactDbList: List<ContactDb>) {
        contactDao.insertAll(contactDbList)
    }

    private fun deleteContacts(contactDbList: List<ContactDb>) {
        contactDao.deleteAll(contactDbList)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun buildComponent(): ContactComponent {
        return DaggerContactComponent.builder()
                .appComponent((application as App).appComponent)
                .build()
    }

    companion object {
        private const val BATCH_SIZE = 500

        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, ContactJobService::class.java, 1001, intent)
        }
    }
}
