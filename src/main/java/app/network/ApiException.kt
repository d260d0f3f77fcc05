/*
 * Throwable that carries an error message and an integer code as its own fields.
 */
package app.network

class ApiException(val errorMessage: String, val errorCode: Int) : Throwable()
