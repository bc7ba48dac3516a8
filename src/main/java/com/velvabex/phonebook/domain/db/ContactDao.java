/*
 * Declares the contact table operations: reading all contacts, one by id, the latest one or those
 * with a given sync value, and inserting or deleting in batches.
 */
package com.velvabex.phonebook.domain.db;

import com.velvabex.phonebook.domain.entity.ContactDb;

import java.util.List;

public interface ContactDao {
    List<ContactDb> getAll();

    ContactDb findById(long contactId);

    ContactDb findLatest();

    void insertAll(List<ContactDb> contacts);

    void deleteAll(List<ContactDb> contacts);

    List<ContactDb> findBySync(int sync);
}
