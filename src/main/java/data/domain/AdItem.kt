/*
 * Adds nothing to AppModel; as a subtype it can sit in any list of AppModel.
 */
package data.domain

class AdItem : AppModel()
