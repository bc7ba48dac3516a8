package com.velvabex.phonebook.presentation

import android.content.ContentResolver
import android.provider.ContactsContract
import com.velvabex.phonebook.data.model.NimContact
import java.util.Date

/**
 * Reads the device's phonebook: the contacts with a phone number changed after a time, and the contacts deleted after a time.
 */
object ContactSyncLoader {

    /**
     * Adds to [contacts] every contact with a phone number whose last update is later than [lastUpdated] (ms), oldest first.
     */
    fun loadAddedContacts(resolver: ContentResolver, lastUpdated: Long, contacts: MutableList<NimContact>) {
        val cursor = resolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                arrayOf(ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.PHOTO_URI,
                        ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP),
                "${ContactsContract.Contacts.HAS_PHONE_NUMBER} > 0 AND ${ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP} > ?",
                arrayOf(lastUpdated.toString()),
                "${ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP} ASC") ?: return
        cursor.use {
            val idIndex = it.getColumnIndex(ContactsContract.Contacts._ID)
            val nameIndex = it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            val photoIndex = it.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
            val updatedIndex = it.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)
            while (it.moveToNext()) {
                val id = it.getLong(idIndex).toString()
                val phoneNumbers = loadPhoneNumbers(resolver, id)
                if (phoneNumbers.isEmpty()) continue
                contacts.add(NimContact(
                        id,
                        it.getString(nameIndex) ?: "",
                        it.getString(photoIndex) ?: "",
                        phoneNumbers,
                        Date(it.getLong(updatedIndex))))
            }
        }
    }

    /**
     * Adds to [contacts] every contact deleted later than [lastDeleted] (ms), oldest first.
     */
    fun loadDeletedContacts(resolver: ContentResolver, lastDeleted: Long, contacts: MutableList<NimContact>) {
        val cursor = resolver.query(
                ContactsContract.DeletedContacts.CONTENT_URI,
                arrayOf(ContactsContract.DeletedContacts.CONTACT_ID,
                        ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP),
                "${ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP} > ?",
                arrayOf(lastDeleted.toString()),
                "${ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP} ASC") ?: return
        cursor.use {
            val idIndex = it.getColumnIndex(ContactsContract.DeletedContacts.CONTACT_ID)
            val deletedIndex = it.getColumnIndex(ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP)
            while (it.moveToNext()) {
                contacts.add(NimContact(
                        it.getLong(idIndex).toString(),
                        "",
                        "",
                        emptyList(),
                        Date(it.getLong(deletedIndex))))
            }
        }
    }

    private fun loadPhoneNumbers(resolver: ContentResolver, contactId: String): List<String> {
        val numbers = ArrayList<String>()
        val cursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
                arrayOf(contactId),
                null) ?: return numbers
        cursor.use {
            val numberIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (it.moveToNext()) {
                val number = it.getString(numberIndex)
                if (!number.isNullOrBlank() && !numbers.contains(number)) numbers.add(number)
            }
        }
        return numbers
    }
}
