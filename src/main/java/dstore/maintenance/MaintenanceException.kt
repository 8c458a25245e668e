/*
 * Exception carrying a maintenance-related message, which may be null.
 */
package dstore.maintenance

class MaintenanceException(message: String?) : Exception(message)
