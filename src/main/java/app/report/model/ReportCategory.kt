package app.report.model

typealias ReportCategory = app.report.ReportCategory
