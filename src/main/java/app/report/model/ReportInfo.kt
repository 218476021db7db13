package app.report.model

typealias ReportInfo = app.report.ReportRow
