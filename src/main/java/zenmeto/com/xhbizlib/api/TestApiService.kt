/*
 * Declares an interface with no members, so it defines no requests.
 */
package zenmeto.com.xhbizlib.api

interface TestApiService
